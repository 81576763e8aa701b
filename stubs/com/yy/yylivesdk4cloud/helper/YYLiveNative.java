/*
 * Stand-in for the native YY media SDK's JNI helper: keeps what it is told in YYLiveAPI.told,
 * including the HTTPS answers that YYLiveHttpsRequestHandler hands back.
 */
package com.yy.yylivesdk4cloud.helper;

import com.yy.yylivesdk4cloud.YYLiveAPI;
import com.yy.yylivesdk4cloud.YYLivePlayerView;

public class YYLiveNative {

    private static void keep(String call, Object... args) {
        YYLiveAPI.sharedInstance().keep(call, args);
    }

    public static void setVoiceOnlySdk(boolean voiceOnly) {
        keep("setVoiceOnlySdk", voiceOnly);
    }

    public static void setChannelName(String channelName) {
        keep("setChannelName", channelName);
    }

    public static void setPlayViewScaleMode(YYLivePlayerView view, int mode) {
        keep("setPlayViewScaleMode", view, mode);
    }

    public static void stopAndRecoverVideoEncode(boolean stop) {
        keep("stopAndRecoverVideoEncode", stop);
    }

    /** The answer to an HTTPS request: status -1 and an empty body when the request failed. */
    public static void onHttpsResponse(int target, int status, String body) {
        keep("onHttpsResponse", target, status, body);
    }
}
