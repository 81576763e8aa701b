/*
 * Every callback is an empty method, so a subclass overrides only what it needs, and a
 * notification without an override is dropped. The nested AudioVolumeInfo is the per-speaker form
 * handed to onAudioVolumeIndication, with a String uid and an int pts. The notification side's
 * YYVolumeInfo is instead keyed by a long.
 */
package com.yy.yylivesdk4cloud;

/**
 * 事件回调：app继承此类，只覆盖需要的回调。
 */
public abstract class YYLiveRtcEventHandler {

    /*频道统计信息*/
    public static class RtcStats {
    }

    /*一个说话者的音量*/
    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
        public int pts;
    }

    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onBizAuthResult(boolean bPublish, int result) {
    }

    public void onSdkAuthResult(int result) {
    }

    public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
    }

    public void onVideoSizeChanged(long uid, int width, int height, int rotation) {
    }

    public void onSendAppMsgDataFailedStatus(int status) {
    }

    public void onRecvUserAppMsgData(byte[] data, String uid) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {
    }

    public void onAudioPlayData(byte[] data, int cpt, int pts, String uid, int duration) {
    }

    public void onAudioPlaySpectrumData(byte[] data) {
    }

    public void onAudioCapturePcmData(byte[] data, int dataSize, int sampleRate, int channel) {
    }

    public void onAudioRenderPcmData(byte[] data, int dataSize, long duration, int sampleRate, int channel) {
    }

    /**
     * The example and AudioTest see this fire with muted false when a remote audio stream starts
     * playing, and true when it drops out of the stream list.
     */
    public void didAudioMuted(String uid, boolean muted) {
    }

    public void didVideoMuted(String uid, boolean muted) {
    }
}
