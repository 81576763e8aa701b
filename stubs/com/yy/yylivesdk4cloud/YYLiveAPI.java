/*
 * Stand-in for the native YY media SDK, which is the host and is not here. It keeps what it is
 * told, so a caller can see what reached it (told), answers the engine's getters from that, and
 * posts the notifications that the engine's own calls lead to. What the network or a device would
 * send, a caller posts through post().
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.os.Handler;

import com.yy.yylivesdk4cloud.audio.IAudioFrameObserver;
import com.yy.yylivesdk4cloud.helper.YYLiveLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YYLiveAPI {
    private static final YYLiveAPI sInstance = new YYLiveAPI();

    private final Map<String, Object[]> mTold = new ConcurrentHashMap<>();
    private final YYLivePlayer mPlayer = new YYLivePlayer();
    private final YYLivePublisher mPublisher = new YYLivePublisher();
    private final YYLivePublishChannel mPublishChannel = new YYLivePublishChannel();
    private volatile Handler mHandler;

    public static YYLiveAPI sharedInstance() {
        return sInstance;
    }

    /** The arguments of the last call of that name, or null when none came. */
    public Object[] told(String call) {
        return mTold.get(call);
    }

    public void keep(String call, Object... args) {
        mTold.put(call, args);
    }

    /** Posts a notification as the native side does: what is its case number, obj the notification. */
    public void post(int what, Object notification) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(what, notification).sendToTarget();
        }
    }

    public static void enableLog(boolean enable, int level, String path, IYYLogCallback callback) {
        YYLiveLog.setLogConfig(enable, level, path, callback);
    }

    public YYLivePlayer getPlayer() {
        return mPlayer;
    }

    public YYLivePublisher getPublisher() {
        return mPublisher;
    }

    public YYLivePublishChannel getPublishChannel() {
        return mPublishChannel;
    }

    public String getVersion() {
        return "stand-in";
    }

    public void initWithAppId(int appId, long sceneId, Context context) {
        keep("initWithAppId", appId, sceneId, context);
    }

    /** Forgets the handler and all it was told; the native log stops. */
    public void deInit() {
        mHandler = null;
        mTold.clear();
        mPlayer.forget();
        enableLog(false, 0, "", null);
    }

    public void registerNotificationHandler(Handler handler) {
        mHandler = handler;
    }

    /** The server answers with the streams the channel holds; no other users exist here, so none. */
    public boolean joinChannel(String channelName, String uid, int type) {
        keep("joinChannel", channelName, uid, type);
        post(24, new YYLiveNotification.StreamsNotify(channelName, new ArrayList<YYLiveStream>()));
        return true;
    }

    public void leaveChannel() {
        keep("leaveChannel");
    }

    public void joinMedia(long uid) {
        keep("joinMedia", uid);
    }

    public void joinMedia(String uid, long arg1, long arg2) {
        keep("joinMedia", uid, arg1, arg2);
    }

    public void leaveMedia() {
        keep("leaveMedia");
    }

    public void updateToken(byte[] token) {
        keep("updateToken", (Object) token);
    }

    public void setUserRole(int role) {
        keep("setUserRole", role);
    }

    public void setSceneId(long sceneId) {
        keep("setSceneId", sceneId);
    }

    public void setChannelProfile(int profile) {
        keep("setChannelProfile", profile);
    }

    public void enableLowLatency(boolean enable) {
        keep("enableLowLatency", enable);
    }

    public void setAreaType(int area) {
        keep("setAreaType", area);
    }

    public void setPlayVolumeInterval(int interval, int moreThan, int lessThan) {
        keep("setPlayVolumeInterval", interval, moreThan, lessThan);
    }

    public void setCaptureVolumeInterval(int interval, int moreThan, int lessThan) {
        keep("setCaptureVolumeInterval", interval, moreThan, lessThan);
    }

    public boolean startAudioSaver(String fileName, int saverMode, int fileMode) {
        keep("startAudioSaver", fileName, saverMode, fileMode);
        return true;
    }

    public boolean stopAudioSaver() {
        keep("stopAudioSaver");
        return true;
    }

    public void setExternalAudioProcessor(long processor) {
        keep("setExternalAudioProcessor", processor);
    }

    public void enableAudioPlaySpectrum(boolean enable) {
        keep("enableAudioPlaySpectrum", enable);
    }

    public void setAudioPlaySpectrumInfo(int spectrumLen, int notifyIntervalMs) {
        keep("setAudioPlaySpectrumInfo", spectrumLen, notifyIntervalMs);
    }

    public void sendUserAppMsgData(byte[] msgData) {
        keep("sendUserAppMsgData", (Object) msgData);
    }

    public void enableAudioDataIndication(boolean enable) {
        keep("enableAudioDataIndication", enable);
    }

    public void enableCapturePcmDataCallBack(boolean enable, int sampleRate, int channel) {
        keep("enableCapturePcmDataCallBack", enable, sampleRate, channel);
    }

    public boolean enableRenderPcmDataCallBack(boolean enable, int sampleRate, int channel) {
        keep("enableRenderPcmDataCallBack", enable, sampleRate, channel);
        return true;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        keep("registerAudioFrameObserver", observer);
        return 0;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        keep("setRecordingAudioFrameParameters", sampleRate, channel, mode, samplesPerCall);
        return 0;
    }

    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        keep("setPlaybackAudioFrameParameters", sampleRate, channel, mode, samplesPerCall);
        return 0;
    }

    public void setPreviewRenderMode(int mode) {
        keep("setPreviewRenderMode", mode);
    }
}
