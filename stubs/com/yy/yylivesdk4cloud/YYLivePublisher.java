/*
 * Stand-in for the native YY media SDK's audio publisher and effects: keeps what it is told in
 * YYLiveAPI.told and reports success.
 */
package com.yy.yylivesdk4cloud;

import java.util.ArrayList;

public class YYLivePublisher {

    private static void keep(String call, Object... args) {
        YYLiveAPI.sharedInstance().keep(call, args);
    }

    public void startPublishAudio(String streamName, ArrayList<String> groups, YYPublishAudioConfig config) {
        keep("startPublishAudio", streamName, groups, config);
    }

    public void stopPublishAudio() {
        keep("stopPublishAudio");
    }

    public void setAudioSourceType(int type) {
        keep("setAudioSourceType", type);
    }

    public boolean setMicVolume(int volume) {
        keep("setMicVolume", volume);
        return true;
    }

    public boolean enableInEarMonitor(boolean enable) {
        keep("enableInEarMonitor", enable);
        return true;
    }

    public void setSoundEffect(int type) {
        keep("setSoundEffect", type);
    }

    public void EnableEqualizer(boolean enable) {
        keep("EnableEqualizer", enable);
    }

    public void SetGqGains(int[] gains) {
        keep("SetGqGains", (Object) gains);
    }

    public void EnableReverb(boolean enable) {
        keep("EnableReverb", enable);
    }

    public void setReverbExParameter(float roomSize, float preDelay, float reverberance, float hfDamping,
                                     float toneLow, float toneHigh, float wetGain, float dryGain, float stereoWidth) {
        keep("setReverbExParameter", roomSize, preDelay, reverberance, hfDamping, toneLow, toneHigh, wetGain, dryGain, stereoWidth);
    }

    public void EnableCompressor(boolean enable) {
        keep("EnableCompressor", enable);
    }

    public void SetCompressorParam(int threshold, int makeupGain, int ratio, int knee, int releaseTime, int attackTime) {
        keep("SetCompressorParam", threshold, makeupGain, ratio, knee, releaseTime, attackTime);
    }

    public void EnableLimiter(boolean enable) {
        keep("EnableLimiter", enable);
    }

    public void SetLimiterParam(float ceiling, float threshold, float preGain, float release, float attack,
                                float lookahead, float lookaheadRatio, float rms, float stLink) {
        keep("SetLimiterParam", ceiling, threshold, preGain, release, attack, lookahead, lookaheadRatio, rms, stLink);
    }
}
