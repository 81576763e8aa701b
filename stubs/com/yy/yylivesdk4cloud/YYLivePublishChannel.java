/*
 * Stand-in for the native YY media SDK's publish channel (capture, encoding, preview): keeps what
 * it is told in YYLiveAPI.told.
 */
package com.yy.yylivesdk4cloud;

public class YYLivePublishChannel {

    private static void keep(String call, Object... args) {
        YYLiveAPI.sharedInstance().keep(call, args);
    }

    public void setAudioEnable(boolean enable) {
        keep("setAudioEnable", enable);
    }

    public void setVideoEnable(boolean enable) {
        keep("setVideoEnable", enable);
    }

    public void updateProfile(int channelProfile, int audioProfile, int commutMode, int scenarioMode) {
        keep("updateProfile", channelProfile, audioProfile, commutMode, scenarioMode);
    }

    public void updatePlayTypeAndPublishMode(int playType, int publishMode) {
        keep("updatePlayTypeAndPublishMode", playType, publishMode);
    }

    public void startPreview(YYLivePreviewView view, int playType, int publishMode) {
        keep("startPreview", view, playType, publishMode);
    }

    public void stopPreview() {
        keep("stopPreview");
    }

    public void attachVideoCapture(ExternalVideoSource capture) {
        keep("attachVideoCapture", capture);
    }
}
