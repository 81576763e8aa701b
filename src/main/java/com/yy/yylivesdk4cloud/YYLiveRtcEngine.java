package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.yy.yylivesdk4cloud.audio.IAudioFrameObserver;
import com.yy.yylivesdk4cloud.helper.YYLiveHttpsRequestHandler;
import com.yy.yylivesdk4cloud.helper.YYLiveLog;
import com.yy.yylivesdk4cloud.helper.YYLiveNative;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static fields (event handler, app id, notification handler, log settings, counters) are shared
 * by NotificationHandler and survive until resetRtcEngine, while instance fields describe the
 * current channel, publish and playback state.
 */
public class YYLiveRtcEngine {

    //log tag
    private static final String TAG = "RtcEngine";
    //是否已经初始化
    private static boolean mIsInited = false;

    /*通知消息回调处理器*/
    private static class NotificationHandler extends Handler {
        /**
         * Kept weak so the static handler does not by itself keep the engine instance reachable;
         * cases that read engine state go through get().
         */
        private final WeakReference<YYLiveRtcEngine> mRtcEngine;

        /**
         * The no-argument Handler constructor binds to the Looper of the calling thread, so every
         * notification is handled on the thread that called create.
         */
        public NotificationHandler(YYLiveRtcEngine rtcEngine) {
            mRtcEngine = new WeakReference<YYLiveRtcEngine>(rtcEngine);
        }

        /**
         * Binds to the supplied looper, so notifications are handled on that looper's thread
         * instead of the creating thread.
         */
        public NotificationHandler(YYLiveRtcEngine rtcEngine, Looper loop) {
            super(loop);
            mRtcEngine = new WeakReference<YYLiveRtcEngine>(rtcEngine);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what picks the notification kind and msg.obj carries a payload whose class each
            // case casts to; a payload of another class would throw ClassCastException, and codes
            // with no case fall to default and are ignored.
            switch (msg.what) {
                case 6: //业务鉴权通知
                {
                    YYLiveNotification.BizAuthResult authInfo = (YYLiveNotification.BizAuthResult) msg.obj;
                    // A missing stream or group is logged as the text "null" instead of being
                    // dereferenced, so an auth result for only one of them still logs.
                    String authStream = authInfo.getAuthStream() != null ? authInfo.getAuthStream().streamName : "null";
                    String authGroup = authInfo.getAuthGroup() != null ? authInfo.getAuthGroup().groupName : "null";
                    YYLiveLog.release(TAG, String.format("YYLiveNotification.BizAuthResult stream=%s group=%s result=%d",
                            authStream, authGroup, authInfo.getBizAuthResult()));

                    // mRtcEventHandler is the outer class's static field, null before create and
                    // after destroy, so the check drops the callback in those windows.
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onBizAuthResult(authInfo.isPublishAuth(), authInfo.getBizAuthResult());
                    }
                }
                break;

                case 7: //sdk鉴权结果通知
                {
                    YYLiveNotification.SdkAuthResult authInfo = (YYLiveNotification.SdkAuthResult) msg.obj;
                    YYLiveLog.release(TAG, String.format("YYLiveNotification.SdkAuthResult appId=%d uid=%d result=%d",
                            authInfo.getAppId(),
                            authInfo.getUid(),
                            authInfo.getSdkAuthResult()));

                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onSdkAuthResult(authInfo.getSdkAuthResult());
                    }
                }
                break;

                // Publish status is only logged; no event-handler callback is raised for it.
                case 0: //流推送状态通知
                {
                    YYLiveNotification.PublishStatusInfo psInfo = (YYLiveNotification.PublishStatusInfo) msg.obj;
                    YYLiveLog.release(TAG, String.format("YYLiveNotification.PublishStatusInfo stream=%s status=%d",
                                    psInfo.getStreamName(),
                                    psInfo.getStatus()
                            )
                    );
                }
                break;

                // Runtime publish statistics go only to the info log.
                case 1: // 流推送信息通知
                {
                    YYLiveNotification.PublishRunTimeInfo pri = (YYLiveNotification.PublishRunTimeInfo) msg.obj;
                    YYLiveLog.info(TAG, String.format("YYLiveNotification.PublishRunTimeInfo stream=%s fps=%d bitrate=%d audioBitrate=%d resolution=%dx%d", pri.getStreamName(),
                                    pri.getInfo().getFps(), pri.getInfo().getBitrate(), pri.getInfo().getAudioBitrate(),
                                    pri.getInfo().getWidth(), pri.getInfo().getHeight()
                            )
                    );
                }
                break;

                case 2: //流播放状态通知
                {
                    YYLiveNotification.PlayStatusInfo psInfo = (YYLiveNotification.PlayStatusInfo) msg.obj;
                    YYLiveLog.release(TAG, String.format("YYLiveNotification.PlayStatusInfo stream=%s status=%d", psInfo.getStream().streamName, psInfo.getStatus()));
                    // Status 0 reports join success and status 2 reports leaving, both only when
                    // the engine runs with isThunder; status 4 reports the first remote video
                    // frame with the time since subscription started.
                    switch (psInfo.getStatus()) {
                        case 0:
                            // Only the isThunder path reports joining here; the channel path
                            // reports it from onStreamsNotify once the first stream list arrives.
                            // The elapsed time passed is 0.
                            if (mRtcEventHandler != null && mRtcEngine.get().getIsThunder()) {
                                mRtcEngine.get().isJoinChannel = true;
                                mRtcEventHandler.onJoinChannelSuccess(mRtcEngine.get().getChannelName(), mRtcEngine.get().getMyUid(), 0);
                            }
                            break;
                        case 2:
                            if (mRtcEventHandler != null && mRtcEngine.get().getIsThunder()) {
                                YYLiveRtcEventHandler.RtcStats stats = new YYLiveRtcEventHandler.RtcStats();
                                mRtcEventHandler.onLeaveChannel(stats);
                            }
                            break;
                        case 4:
                            long start_time = System.currentTimeMillis();
                            YYLiveStream stream = psInfo.getStream();
                            YYLiveStream liveStream = YYLiveAPI.sharedInstance().getPlayer().getSubscribeStreamByUid(stream.speakerUid);
                            if (liveStream != null) {
                                // Elapsed time since the stored subscribe start, e.g. start_time
                                // 10500 ms and startSubscribeTime 10000 ms gives 500; the width
                                // and height are the values stored by case 13.
                                int time = (int) (start_time - liveStream.startSubscribeTime);
                                mRtcEventHandler.onFirstRemoteVideoFrame(liveStream.speakerUid, liveStream.width, liveStream.height, time);
                            }
                            break;

                        default:
                            break;
                    }
                }
                break;

                // A failed user message send from sendUserAppMsgData is reported here with its
                // status code.
                case 18:
                {
                    YYLiveNotification.AppMsgDataFailedStatus msgFailedStatus = (YYLiveNotification.AppMsgDataFailedStatus) msg.obj;
                    YYLiveLog.info(TAG, String.format("YYLiveNotification.AppMsgDataFailedStatus status=%d",
                                    msgFailedStatus.getFailedStatus()
                            )
                    );
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onSendAppMsgDataFailedStatus(msgFailedStatus.getFailedStatus());
                    }
                }
                break;

                // Builds one AudioVolumeInfo per actual speaker uid across all entries; the second
                // argument of onAudioVolumeIndication is the loudest single volume, not a sum.
                case 5: //播放音频音量通知
                {
                    YYLiveNotification.AudioVolumeInfo playVolInfo = (YYLiveNotification.AudioVolumeInfo) msg.obj;
                    if (playVolInfo.getVolumeInfos() != null) {
                        int volSize = 0;
                        int totalVolume = 0;
                        int iVolumeArrayCount = 0;
                        ArrayList<YYLiveRtcEventHandler.AudioVolumeInfo> vctVolume = new ArrayList<>();
                        for (Map.Entry<Long, YYLiveNotification.YYVolumeInfo> item : playVolInfo.getVolumeInfos().entrySet()) {
                            // Entries with no actual speakers contribute nothing.
                            if (item.getValue().mActualSpeakerUidList == null || item.getValue().mActualSpeakerUidList.isEmpty()) {
                                continue;
                            }
                            for (long uid : item.getValue().mActualSpeakerUidList) {
                                YYLiveRtcEventHandler.AudioVolumeInfo oneVolInfo = new YYLiveRtcEventHandler.AudioVolumeInfo();
                                // In 32-bit mode the uid is reported as its decimal text;
                                // otherwise it must have a string mapping from case 9, and a
                                // speaker without one is dropped from this indication.
                                if (mRtcEngine.get().mIs32bitUid) {
                                    oneVolInfo.uid = Long.toString(uid);
                                } else {
                                    oneVolInfo.uid = mRtcEngine.get().getStringUid((int) uid);
                                    if (oneVolInfo.uid == null || oneVolInfo.uid.isEmpty()) {
                                        continue;
                                    }
                                }
                                oneVolInfo.volume = item.getValue().mVolume;
                                oneVolInfo.pts = (int) item.getValue().mPts;
                                // Running maximum: volumes 30, 75 and 50 leave totalVolume at 75.
                                totalVolume = totalVolume < oneVolInfo.volume ? oneVolInfo.volume : totalVolume;
                                ++iVolumeArrayCount;
                                vctVolume.add(oneVolInfo);
                                // The counter rises once per delivered indication, not per
                                // speaker, so every speaker of indications 0, 200, 400 and so on
                                // is logged.
                                if (YYLiveRtcEngine.s_playVolumeNotifyCount % 200 == 0) {
                                    YYLiveLog.release(TAG, String.format("YYLiveNotification.AudioPlayVolume, [%d] uid %s, volume %d",
                                                    iVolumeArrayCount, oneVolInfo.uid, oneVolInfo.volume
                                            )
                                    );
                                }
                            }
                        }
                        volSize = vctVolume.size();
                        // Nothing is reported when every speaker was skipped, and the counter then
                        // stays unchanged.
                        if (volSize > 0) {
                            YYLiveRtcEventHandler.AudioVolumeInfo[] playVolumeArray = new YYLiveRtcEventHandler.AudioVolumeInfo[volSize];
                            for (int iIndex = 0; iIndex < volSize; iIndex++) {
                                playVolumeArray[iIndex] = vctVolume.get(iIndex);
                            }
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onAudioVolumeIndication(playVolumeArray, totalVolume);
                                ++YYLiveRtcEngine.s_playVolumeNotifyCount;
                            }
                        }
                    }
                }
                break;

                // Stores the int-to-string uid pair that later volume, audio data and uid lookups
                // rely on; addUid2String first drops any older int for the same string.
                case 9: //uid string 映射通知
                {
                    YYLiveNotification.UidInt2String i2sNotify = (YYLiveNotification.UidInt2String) msg.obj;
                    mRtcEngine.get().addUid2String(i2sNotify.getUidInt(), i2sNotify.getUidString());
                    YYLiveLog.release(TAG, String.format("YYLiveNotification.UidInt2String uid=%d str=%s",
                            i2sNotify.getUidInt(), i2sNotify.getUidString()));
                }
                break;

                // Channel stream information of this kind is only logged; no playback is changed.
                case 22: // 频道流信息
                {
                    YYLiveNotification.PublishChannelStreamInfo channelStreamInfo = (YYLiveNotification.PublishChannelStreamInfo) msg.obj;
                    YYLiveLog.info(TAG, "*************** (Not deal in thunderbolt)PublishChannelStreamInfo ***************");
                    YYLiveLog.info(TAG, "YYLiveNotification.PublishChannelStreamInfo channelID:" + channelStreamInfo.getChannelId() + " streams:"
                            + channelStreamInfo.getStreams().size());
                    for (YYLiveStream oneStream : channelStreamInfo.getStreams()) {
                        YYLiveLog.info(TAG, String.format("YYLiveNotification.PublishChannelStreamInfo stream name:%s speak id:%d appid:%d", oneStream.streamName, oneStream.speakerUid, oneStream.appId));
                    }
                    YYLiveLog.info(TAG, "*************** *********************************************** ***************");
                }
                break;

                case 24: //频道流信息
                {
                    YYLiveNotification.StreamsNotify streamsInfo = (YYLiveNotification.StreamsNotify) msg.obj;
                    YYLiveLog.info(TAG, "*************** kYYLiveAPINotification_StreamsNotify ***************");
                    YYLiveLog.info(TAG, "YYLiveNotification.StreamsNotify channelID:" + streamsInfo.getChannelId() + " streams:"
                            + streamsInfo.getStreams().size());
                    for (YYLiveStream oneStream : streamsInfo.getStreams()) {
                        YYLiveLog.info(TAG, String.format("YYLiveNotification.StreamsNotify stream name:%s speak id:%d appid:%d", oneStream.streamName, oneStream.speakerUid, oneStream.appId));
                    }
                    YYLiveLog.info(TAG, "*************** *********************************************** ***************");
                    // The stream list drives onStreamsNotify on this handler thread, which
                    // reconciles what is played against the previous list.
                    mRtcEngine.get().onStreamsNotify(streamsInfo);
                }
                break;

                // Capture volume is forwarded with the capture timestamp narrowed to int.
                case 4: //录音音频音量通知
                {
                    YYLiveNotification.YYAudioCaptureVolume vol = (YYLiveNotification.YYAudioCaptureVolume) msg.obj;
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onCaptureVolumeIndication(vol.mVolume, (int) vol.mCpt, vol.mMicVolume);
                    }
                }
                break;

                // Audio play data is forwarded with a string uid: decimal text in 32-bit mode,
                // otherwise the mapped string, falling back to the decimal text when no mapping
                // exists.
                case 14://音频播放数据通知
                {
                    YYLiveNotification.AudioDataInfo audioDataInfo = (YYLiveNotification.AudioDataInfo) msg.obj;
                    long uidLong = audioDataInfo.getUid();
                    String strUid = "";
                    if (mRtcEngine.get().mIs32bitUid) {
                        strUid = Long.toString(uidLong);
                    } else {
                        strUid = mRtcEngine.get().getStringUid((int) uidLong);
                        if (strUid == null || strUid.isEmpty()) {
                            strUid = Long.toString(uidLong);
                            if (strUid == null || strUid.isEmpty()) {
                                return;
                            }
                        }
                    }
                    int duration = audioDataInfo.getDuration();
                    int cpt = audioDataInfo.getCpt();
                    int pts = audioDataInfo.getPts();
                    byte[] audioData = audioDataInfo.getData();
                    // A null data array is forwarded as is and logged with length 0.
                    int audioData_len = 0;
                    if (null != audioData) {
                        audioData_len = audioData.length;
                    }
                    // Logs notifications 0, 500, 1000 and so on; unlike the volume counter this
                    // one rises on every notification, even without an event handler.
                    if (YYLiveRtcEngine.s_playDataNotifyCount % 500 == 0) {
                        YYLiveLog.release(TAG, String.format("YYLiveNotification.AudioPlayData,cpt:%d,pts:%d, len:%d", cpt, pts, audioData_len));
                    }
                    ++YYLiveRtcEngine.s_playDataNotifyCount;
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onAudioPlayData(audioData, cpt, pts, strUid, duration);

                    }
                }

                break;

                // Spectrum data is forwarded as produced; its length and rate come from
                // setAudioPlaySpectrumInfo.
                case 15: //频谱数据回调
                {
                    YYLiveNotification.AudioPlaySpectrumData audioSpectrumInfo = (YYLiveNotification.AudioPlaySpectrumData) msg.obj;
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onAudioPlaySpectrumData(audioSpectrumInfo.getData());
                    }
                }
                break;

                // Stores the new size against the speaker uid in the player before notifying,
                // which is where case 4 later reads width and height; the rotation argument is 0.
                case 13: //播放画面分辨率变化
                {
                    YYLiveNotification.ResolutionChangeInfo resolutionChangeInfo = (YYLiveNotification.ResolutionChangeInfo) msg.obj;
                    YYLiveAPI.sharedInstance().getPlayer().setSubscribeStreamWHByUid(resolutionChangeInfo.getStream().speakerUid, resolutionChangeInfo.getWidth(), resolutionChangeInfo.getHeight());
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onVideoSizeChanged(resolutionChangeInfo.getStream().speakerUid, resolutionChangeInfo.getWidth(), resolutionChangeInfo.getHeight(), 0);
                    }
                    break;
                }

                // Capture PCM delivered after enableCapturePcmDataCallBack is forwarded with size,
                // sample rate and channel count.
                case 16://ext利用回调出来的采集pcm数据
                {
                    YYLiveNotification.AudioCapturePcmData audioCapturePcmData = (YYLiveNotification.AudioCapturePcmData) msg.obj;
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onAudioCapturePcmData(
                                audioCapturePcmData.getData(),
                                audioCapturePcmData.getDataSize(),
                                audioCapturePcmData.getSampleRate(),
                                audioCapturePcmData.getChannel());
                    }
                    break;
                }

                // The sender uid is always the decimal text of the numeric uid here, without the
                // string mapping used by cases 5 and 14.
                case 17://app自定义的扩展数据传输给远端的回调
                {
                    YYLiveNotification.UserAppMsgData msgData = (YYLiveNotification.UserAppMsgData) msg.obj;
                    long uidLong = msgData.getUid();
                    String strUid = Long.toString(uidLong);
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onRecvUserAppMsgData(msgData.getData(), strUid);
                    }
                    break;
                }

                // Render PCM delivered after enableRenderPcmDataCallBack is forwarded with its
                // duration, sample rate and channel count.
                case 19://ext利用回调出来的播放pcm数据
                {
                    YYLiveNotification.AudioRenderPcmData audioRenderPcmData = (YYLiveNotification.AudioRenderPcmData) msg.obj;
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onAudioRenderPcmData(
                                audioRenderPcmData.getData(),
                                audioRenderPcmData.getDataSize(),
                                audioRenderPcmData.getDuration(),
                                audioRenderPcmData.getSampleRate(),
                                audioRenderPcmData.getChannel());
                    }
                    break;
                }

                // The native side asks the Java layer to issue an HTTPS request;
                // mHttpsRequestHandler exists from createRtcEngine until resetRtcEngine, otherwise
                // the request is dropped.
                case 23: //发起HTTPS请求的通知
                {
                    YYLiveNotification.InitiateHttpsRequest result = (YYLiveNotification.InitiateHttpsRequest) msg.obj;
                    String reqUrl = result.getReqUrl();
                    int target = result.getTarget();
                    YYLiveLog.info(TAG, String.format("YYLiveNotification.InitiateHttpsRequest reqUrl=%s target=%d",
                            reqUrl, target));
                    if (mHttpsRequestHandler != null) {
                        mHttpsRequestHandler.send(reqUrl, target);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 混响器高级参数
     */
    public static final class ReverbExParameter {
        /**
         * All defaults of 0 lie inside the ranges setReverbExParameter enforces: room size,
         * reverberance, damping, tones and stereo width 0 to 100, pre-delay 0 to 200, wet and dry
         * gain -20 to 10.
         */
        public float mRoomSize = 0;
        public float mPreDelay = 0;
        public float mReverberance = 0;
        public float mHfDamping = 0;
        public float mToneLow = 0;
        public float mToneHigh = 0;
        public float mWetGain = 0;
        public float mDryGain = 0;
        public float mStereoWidth = 0;
    }

    /**
     * 压缩器高级参数
     */
    public static final class CompressorParam {
        /**
         * setCompressorParam requires mThreshold between -40 and 0 and mReleaseTime and
         * mAttackTime above 0, so these defaults of 0 are rejected until both times are set;
         * makeup gain, ratio and knee are not checked.
         */
        public int mThreshold = 0;
        public int mMakeupGain = 0;
        public int mRatio = 0;
        public int mKnee = 0;
        public int mReleaseTime = 0;
        public int mAttackTime = 0;
    }

    /**
     * 限制器高级参数
     */
    public static final class LimterParam {
        /**
         * setLimiterParam passes every field through without a range check.
         */
        public float fCeiling = 0;
        public float fThreshold = 0;
        public float fPreGain = 0;
        public float fRelease = 0;
        public float fAttack = 0;
        public float fLookahead = 0;
        public float fLookaheadRatio = 0;
        public float fRMS = 0;
        public float fStLink = 0;
    }


    /**
     * Parsed from the appId string by createRtcEngine and copied into mChannelAppId at each
     * joinChannel.
     */
    private static int sMyAppId = 0;
    private static long sMySceneId = 0;
    /**
     * Static so the static NotificationHandler can reach it; fixed at the first create until
     * destroy clears it.
     */
    private static YYLiveRtcEventHandler mRtcEventHandler = null;
    private static YYLiveHttpsRequestHandler mHttpsRequestHandler = null;
    /**
     * Numeric uid, set by joinChannel only in 32-bit mode; otherwise it keeps its previous value.
     */
    private long mMyUid = 0;
    //map string uid and int uid
    private Map<Integer, String> mUidToStringMap = new HashMap<Integer, String>();
    /**
     * Chooses between numeric uids and string uids resolved through mUidToStringMap in every uid
     * conversion of this class.
     */
    private boolean mIs32bitUid = false;
    /**
     * The uid string given to joinChannel, used for joining and for dropping the local user's own
     * streams in onStreamsNotify.
     */
    private String mMyStrUid = "";

    // 日志
    private static String mLogPath = "";
    /**
     * Passed to the native log only when setLogCallback runs.
     */
    private static IYYLogCallback mYyLogCallback;
    /**
     * Read by setLogFile and setLogCallback, so setLogFilter must come before them to affect the
     * native log.
     */
    private static int mLogLevel;

    /**
     * isThunder path: true while the "g_" group is subscribed; enableAudio and
     * setRemoteAudioStreamsVolume refuse to act without it.
     */
    private boolean mBGroupSubscribe = false;  //是否已订阅
    /**
     * True while local audio is published on either path; tryStopPublish clears it.
     */
    private boolean mBAudioPublish = false;    //是否已经向内网提交音频流
    private boolean mBVideoPublish = false;    //是否已经向内网提交视频流
    /**
     * Built by enableAudio on the isThunder path as "a_" plus uid plus "_" plus channel name.
     */
    private String mAudioStreamName = "";   //内网提交的音频流ID，在enable/disable时判断使用
    private String mVideoStreamName = "";   //内网提交的视频流ID，在enable/disable时使用
    private int mChannelAppId = 0;          //云频道appId，使用sdk创建初始化的appid
    private String mChannelName = "";
    private int mChannelProfile = 0;         //频道设置
    /**
     * setAudioProfile only stores this and the next two fields; they reach the native layer at the
     * next enableAudio.
     */
    private int mAudioProfile = 0;         //设置音频采样率等
    private int mCommutMode = 0; //是否启用aec
    private int mScenarioMode = 0;     //是否使用立体声
    private boolean mBEnablePlayDataIndication = false; //是否使能音频播放数据通知

    /**
     * Static throttling counters for the play-volume and play-data logs in NotificationHandler.
     */
    private static int s_playVolumeNotifyCount = 0; //统计音量通知数目
    private static int s_playDataNotifyCount = 0;   //统计音频播放数据通知数目

    /**
     * Created by the first create or createWithLoop and kept until destroy, so a later call with a
     * different looper keeps the first handler.
     */
    private static NotificationHandler mHandler = null;

    // 均衡器增益
    private int[] mEqGains = new int[11];
    // 均衡器
    private boolean mBEnableEqualizer = false;
    // 压缩器
    private boolean mBEnableCompressor = false;
    // 限制器
    private boolean mBEnableLimiter = false;
    // 高级混响器
    private boolean mBEnableReverbEx = false;
    // 混响器高级参数
    private ReverbExParameter mReverbExGains = new ReverbExParameter();
    // 压缩器高级参数
    private CompressorParam mCompressorGains = new CompressorParam();
    // 限制器高级参数
    private LimterParam mLimiterGains = new LimterParam();
    /**
     * True while stopPreview has paused the camera with stopAndRecoverVideoEncode(true) during
     * publishing, so startPreview resumes encoding instead of starting a new preview.
     */
    private boolean mBOnlyReleaseCamera = false;
    /**
     * Players made by createAudioFilePlayer; resetRtcEngine destroys any still listed.
     */
    private Set<YYLiveAudioFilePlayer> mAudioFilePlayerSet = new TreeSet<YYLiveAudioFilePlayer>();

    // 获取channelname
    public String getChannelName() {
        // Returns the name saved by the last accepted joinChannel, empty before that and after
        // destroy.
        return mChannelName;
    }

    // 获取自己的uid
    public String getMyUid() {
        return mMyStrUid;
    }


    /**
     * Set when join success is reported (onStreamsNotify or play status 0) and cleared by
     * leaveChannel; most playback calls only touch the native player while it is true.
     */
    private Boolean isJoinChannel = false; //是否在频道中
    /**
     * Set by setChannelProfile when the profile argument is 2 and read by nearly every method to
     * choose a path.
     */
    private Boolean isThunder = false; //是否是雷云
    private Boolean isBoltJoin = false; //是否在雷电中
    /**
     * Cleared by disableAudio on the channel path; while false every audio stream counts as muted.
     */
    private Boolean isEnableAudio = true; //是否带音频
    private Boolean isEnableVideo = true; //是否带视频
    private Boolean isMuteAllVideo = false; //是否静音全部视频流
    private Boolean isMuteAllAudio = false;//是否静音全部音频流
    /**
     * Set by enableLocalVideo(false); blocks startPreview and muteLocalVideoStream until cleared.
     */
    private Boolean isMuteLocalVideo = false;//是否静音本地视频流
    private Boolean isPreview = false;//是否在预览
    private Boolean isOtherSource = false;//是否是自定义视频源
    /**
     * Set by joinChannel so the first matching onStreamsNotify reports join success once with the
     * elapsed time.
     */
    private Boolean needNotify = false;
    /**
     * -1 means publishByMode has not been called; otherwise the mode is reapplied whenever channel
     * audio publishing resumes.
     */
    private int accompanyType = -1;

    private static Context appContext = null;
    private SurfaceView rtcSurfaceView = null;
    private long joinStart = 0;
    private long joinEnd = 0;

    private YRVideoCanvas localCanvas = null;
    /**
     * A single preview view, recreated by each create call, that is moved into whichever container
     * localCanvas holds.
     */
    private static YYLivePreviewView staticYYLivePreview = null;
    /**
     * One canvas per remote uid; every comparison parses canvas.mUid as a decimal long.
     */
    private ArrayList<YRVideoCanvas> remoteCanvas = new ArrayList<YRVideoCanvas>(0);
    private int thunderBoltProfile = 0;
    private int playType = 0;
    private int resolutionMode = -1;
    private YYVideoEncoderConfiguration mYYVideoEncoderConfiguration = new YYVideoEncoderConfiguration();
    /**
     * Streams this engine has asked the player to play, kept in request order and guarded by
     * streamLock.
     */
    private ArrayList<YYLiveStream> anchorStreams = new ArrayList<>(0); //保证顺序
    /**
     * Union of every channel's list in channelStreamsList, rebuilt under streamLock on each
     * onStreamsNotify.
     */
    private ArrayList<YYLiveStream> wholeStreams = new ArrayList<>(0);
    /**
     * Latest stream list per channel id, used as the previous list when the next notification
     * arrives.
     */
    private Map<String, ArrayList<YYLiveStream>> channelStreamsList = new HashMap<>();
    /**
     * Per-uid mute choices keyed by decimal uid text; they take precedence over isMuteAllVideo and
     * isMuteAllAudio and are cleared by the mute-all methods.
     */
    private Map<String, Boolean> uidMuteVideoList = new HashMap<>();
    private Map<String, Boolean> uidMuteAudioList = new HashMap<>();
    /**
     * Guards wholeStreams, anchorStreams and channelStreamsList, which the notification thread and
     * the app's calling thread both change.
     */
    final private Object streamLock = new Object();


    /**
     * Private so instances come only from SingletonHolder through create or createWithLoop.
     */
    private YYLiveRtcEngine() {
    }


    /**
     * INSTANCE is not final so destroy can null it and createRtcEngine can build a fresh one
     * afterwards.
     */
    private static class SingletonHolder {
        private static YYLiveRtcEngine INSTANCE = new YYLiveRtcEngine();
    }

    /**
     * Runs its setup once per create/destroy cycle: while mIsInited is true, later calls return
     * the same instance and ignore their appId, scene id and event handler.
     */
    private static synchronized YYLiveRtcEngine createRtcEngine(Context context, String appId,
                                                                long sceneId, YYLiveRtcEventHandler eventHandler) {
        //判定无效状态时重新创建单例类
        if (SingletonHolder.INSTANCE == null)
            SingletonHolder.INSTANCE = new YYLiveRtcEngine();

        // Integer.parseInt throws NumberFormatException for a non-decimal appId after the event
        // handler and HTTPS handler are stored, leaving mIsInited false so a later call repeats
        // the setup.
        if (!mIsInited) {
            mRtcEventHandler = eventHandler;
            mHttpsRequestHandler = new YYLiveHttpsRequestHandler();
            sMyAppId = Integer.parseInt(appId);
            sMySceneId = sceneId;
            // load library
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("Ittiamhevcdec");
            YYLiveAPI.sharedInstance().initWithAppId(sMyAppId, sMySceneId, context);
            mIsInited = true;
        }
        return SingletonHolder.INSTANCE;
    }

    /*创建RTCEngine,使用默认事件循环*/
    public synchronized static YYLiveRtcEngine create(Context context, String appId, long sceneId, YYLiveRtcEventHandler eventHandler) {
        // Must be called from a thread with a Looper, because the first call builds the
        // NotificationHandler on the calling thread's looper.
        YYLiveRtcEngine engine = createRtcEngine(context, appId, sceneId, eventHandler);
        if (mHandler == null) {
            mHandler = new NotificationHandler(engine);
        }
        appContext = context;
        // A new preview view replaces the previous one on every call, even when the engine already
        // existed.
        staticYYLivePreview = new YYLivePreviewView(appContext);
        return engine;
    }


    /**
     * Reconciles the stream list for the current channel with the one stored before. Lists for
     * other channel ids are ignored. The local user's own streams are dropped first. The two lists
     * are compared by streamName, and anything that disappeared is stopped. New streams that the
     * user has not muted are bound to their canvas and started. Stopping runs before starting.
     * A uid that is not a decimal number is matched through the uid map.
     */
    public void onStreamsNotify(YYLiveNotification.StreamsNotify streamsnotify) {
        // Lists for any channel other than the one saved by joinChannel are ignored; a null stream
        // list also ends processing.
        if (streamsnotify.getChannelId().equals(mChannelName)) {
            ArrayList<YYLiveStream> curChannelStreams = streamsnotify.getStreams();
            if (curChannelStreams == null)
                return;

            //去除自己
            Iterator<YYLiveStream> iterator = curChannelStreams.iterator();
            while (iterator.hasNext()) {
                YYLiveStream oneStream = iterator.next();
                // The local uid is compared numerically: parsed when 32-bit or decimal, otherwise
                // resolved through the uid map, so a string uid "abc" mapped to 17 removes streams
                // whose speakerUid is 17.
                if ((mIs32bitUid || isNumeric(mMyStrUid) ? Long.parseLong(mMyStrUid, 10) : getIntUid(mMyStrUid)) == oneStream.speakerUid) {
                    iterator.remove();
                }
            }

            ArrayList<YYLiveStream> addStreams = new ArrayList<YYLiveStream>();
            ArrayList<YYLiveStream> removeStreams = new ArrayList<YYLiveStream>();
            ArrayList<YYLiveStream> oldStreamsInChannel = channelStreamsList.get(streamsnotify.getChannelId());


            // Streams are matched by streamName alone: old {a, b} and new {b, c} give addStreams
            // {c} and removeStreams {a}.
            if (oldStreamsInChannel != null) {
                //找到新增流
                for (YYLiveStream newStream : curChannelStreams) {
                    boolean isFind = false;
                    for (YYLiveStream oldStream : oldStreamsInChannel) {
                        if (newStream.streamName.equals(oldStream.streamName)) {
                            isFind = true;
                        }
                    }
                    if (!isFind) {
                        addStreams.add(newStream);
                    }
                }
                //找到要删除的流
                for (YYLiveStream oldStream : oldStreamsInChannel) {
                    boolean isFind = false;
                    for (YYLiveStream newStream : curChannelStreams) {
                        if (newStream.streamName.equals(oldStream.streamName)) {
                            isFind = true;
                        }
                    }
                    if (!isFind) {
                        removeStreams.add(oldStream);

                        // Vanished streams leave anchorStreams under the lock so the other thread
                        // never sees them as playing.
                        synchronized (streamLock) {
                            if (anchorStreams.contains(oldStream)) {
                                anchorStreams.remove(oldStream);
                            }
                        }
                    }
                }
            } else {
                // With no stored list for this channel every current stream counts as new.
                addStreams.addAll(curChannelStreams);
            }


            //过滤静音的流,设置VIew
            iterator = addStreams.iterator();
            while (iterator.hasNext()) {
                boolean isMute;
                YYLiveStream oneStream = iterator.next();

                // A muted stream is left out of addStreams and never played, but it stays in
                // wholeStreams so a later unmute can start it.
                if (oneStream.bVideo) {
                    isMute = isMuteVideoStreamWithUid(oneStream.speakerUid);
                } else
                    isMute = isMuteAudioStreamWithUid(oneStream.speakerUid);

                if (isMute) {
                    iterator.remove();
                } else {

                    // A new video stream takes the view and render mode of the canvas with the
                    // same uid; when several canvases match, the last one wins.
                    if (oneStream.bVideo && remoteCanvas != null) {
                        for (YRVideoCanvas canvas : remoteCanvas) {
                            if (Long.parseLong(canvas.mUid, 10) == oneStream.speakerUid) {
                                oneStream.toView = canvas.mView;
                                oneStream.scaleMode = canvas.mRenderMode;
                            }
                        }
                    }
                }

            }

            //thread safe copy stream list
            synchronized (streamLock) {
                // Stores the current list first and then rebuilds wholeStreams from all channels,
                // so it already holds this notification's streams; only unmuted new streams join
                // anchorStreams.
                wholeStreams.clear();

                channelStreamsList.put(streamsnotify.getChannelId(), curChannelStreams);

                Iterator<Map.Entry<String, ArrayList<YYLiveStream>>> iteratorChannel = channelStreamsList.entrySet().iterator();
                while (iteratorChannel.hasNext()) {
                    Map.Entry<String, ArrayList<YYLiveStream>> entry = iteratorChannel.next();
                    wholeStreams.addAll(entry.getValue());
                }

                anchorStreams.addAll(addStreams);
            }


            // Stops run before starts so the player never holds a stream that this notification
            // removed.
            if (removeStreams.size() > 0) {
                YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(removeStreams, null);
            }

            if (addStreams.size() > 0) {
                YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(addStreams, null);

            }
            // Mute callbacks for removed and added streams are raised only after join success has
            // been reported, so the first list after joining produces none.
            if (isJoinChannel) {
                for (YYLiveStream oneStream : removeStreams) {
                    if (oneStream.bVideo) {
                        YYLiveLog.info("yrtc", "didVideoMuted id:" + oneStream.speakerUid + " isMute:" + true);
                        mRtcEventHandler.didVideoMuted(String.valueOf(oneStream.speakerUid), true);
                    } else {
                        YYLiveLog.info("yrtc", "didAudioMuted id:" + oneStream.speakerUid + " isMute:" + true);
                        mRtcEventHandler.didAudioMuted(String.valueOf(oneStream.speakerUid), true);
                    }
                }

                for (YYLiveStream oneStream : addStreams) {
                    if (oneStream.bVideo) {
                        YYLiveLog.info("yrtc", "didVideoMute id:" + oneStream.speakerUid + " isMute:" + false);
                        mRtcEventHandler.didVideoMuted(String.valueOf(oneStream.speakerUid), false);
                    } else {
                        YYLiveLog.info("yrtc", "didAudioMuted id:" + oneStream.speakerUid + " isMute:" + false);
                        mRtcEventHandler.didAudioMuted(String.valueOf(oneStream.speakerUid), false);
                    }
                }
            }

            joinEnd = System.currentTimeMillis();

            // Join success is reported once per joinChannel, e.g. joinStart 1000 ms and this
            // notification at 1350 ms gives 350.
            if (!isJoinChannel && needNotify) {
                int elapsed = (int) (joinEnd - joinStart);
                isJoinChannel = true;
                needNotify = false;
                mRtcEventHandler.onJoinChannelSuccess(mChannelName, mMyStrUid, elapsed);
            }
        }
    }

    /*创建RTCEngine指定事件循环*/
    public synchronized static YYLiveRtcEngine createWithLoop(Context context, String appId, long sceneId, YYLiveRtcEventHandler eventHandler, Looper loop) {
        // Shares initialisation with create but binds the notification handler to the given
        // looper, and only when no handler exists yet.
        YYLiveRtcEngine engine = createRtcEngine(context, appId, sceneId, eventHandler);
        // 尚无通知处理器时使用指定looper创建
        if (mHandler == null) {
            mHandler = new NotificationHandler(engine, loop);
        }
        appContext = context;
        staticYYLivePreview = new YYLivePreviewView(appContext);
        return engine;
    }

    // 销毁RTCEngine
    public synchronized static void destroy() {
        // Leaves the channel and de-initialises before the fields are reset and the instance
        // dropped; a later create builds a new instance and handler.
        if (mIsInited) {
            SingletonHolder.INSTANCE.leaveChannel();
            YYLiveAPI.sharedInstance().deInit();
            mIsInited = false;
            //单例
            SingletonHolder.INSTANCE.resetRtcEngine();
            SingletonHolder.INSTANCE = null;
        }
    }

    // 获取sdk版本号
    public static String getSdkVersion() {
        // Version string as reported by the native API.
        return YYLiveAPI.sharedInstance().getVersion();
    }

    // 设置日志文件
    public static int setLogFile(String filePath) {
        // A non-empty path turns native file logging on at the current filter level; null or empty
        // turns it off.
        mLogPath = filePath;
        if (filePath != null && !filePath.isEmpty()) {
            YYLiveAPI.enableLog(true, mLogLevel, mLogPath, null);
        } else {
            YYLiveAPI.enableLog(false, mLogLevel, mLogPath, null);
        }

        return 0;
    }

    // 设置日志回调
    public static int setLogCallback(IYYLogCallback cb) {
        // Routes native logs to the callback with an empty file path; a null callback turns
        // logging off.
        mYyLogCallback = cb;
        if (mYyLogCallback != null)
            YYLiveAPI.enableLog(true, mLogLevel, "", mYyLogCallback);
        else
            YYLiveAPI.enableLog(false, mLogLevel, "", mYyLogCallback);
        return 0;
    }

    // 设置日志过滤等级
    public static int setLogFilter(int filter) {
        // Only stored; it takes effect at the next setLogFile or setLogCallback.
        mLogLevel = filter;
        return 0;
    }

    public void setSceneId(long mySceneId) {
        // Keeps the static copy and the native scene id the same.
        sMySceneId = mySceneId;
        YYLiveAPI.sharedInstance().setSceneId(mySceneId);
    }

    // 设置频道的profile信息
    public int setChannelProfile(int iProfile, int iChannelProfile) {
        // Refused with -2 once joined. A profile of 2 selects the isThunder path; channel profiles
        // 1, 3 and 4 turn low latency on and all others off. Example: (2, 3) sets isThunder,
        // enables low latency and returns 2.
        YYLiveLog.release("yrtc", "setChannelProfile: profile=%d channelProfile:%d", iProfile, iChannelProfile);
        //已经在频道中，直接返回
        if (isJoinChannel)
            return -2;
        if (iProfile == 2) {
            isThunder = true;
        } else {
            isThunder = false;
        }

        mChannelProfile = iChannelProfile;
        boolean bLowLatency = false;
        switch (mChannelProfile) {
            case 0:
                bLowLatency = false;
                break;
            case 1:
            case 3:
                bLowLatency = true;
                break;
            case 4:
                bLowLatency = true;
                break;
            default:
                break;
        }
        YYLiveAPI.sharedInstance().setChannelProfile(mChannelProfile);
        YYLiveAPI.sharedInstance().enableLowLatency(bLowLatency);
        return iProfile;
    }

    public int setArea(int area) {
        YYLiveLog.release("yrtc", "setArea: area=%d", area);
        int iResult = 0;

        int transSdkArea = 0;
        // Area 0 is sent as 0, 1 as 100 and 2 as 101; any other value returns -1 but setAreaType
        // is still called with 0.
        switch (area) {
            case 0: //中国（此项默认值）
                transSdkArea = 0;
                break;
            case 1: //北美
                transSdkArea = 100;
                break;
            case 2:
                transSdkArea = 101;
                break;
            default:
                iResult = -1;
                break;
        }
        YYLiveAPI.sharedInstance().setAreaType(transSdkArea);
        return iResult;
    }

    // 提交join channel申请，结果异步返回
    public int joinChannel(byte[] token, String channelName, String optionalInfo, String optionalUid, boolean is32bitUid) {
        // Returns -1 for an invalid channel name, -2 for a null or empty uid and -4 when a 32-bit
        // uid is not a valid long; 0 only means the join was submitted, with the result arriving
        // through callbacks.
        YYLiveLog.release("yrtc", "joinChannel: channelName=%s, uid=%s, is32bitUid=%b, token=%s, info=%s",
                getPrintString(channelName),
                getPrintString(optionalUid),
                is32bitUid,
                getPrintString(token),
                getPrintString(optionalInfo)
        );

        //频道名称非法，直接返回
        if (!isValidChannelName(channelName))
            return -1;
        //uid非法，直接返回
        if (optionalUid == null || optionalUid.isEmpty()) {
            return -2;
        }
        //保存当前uid
        mMyStrUid = optionalUid;
        // The uid and mode are stored before the 32-bit parse, so a -4 return still leaves them
        // changed.
        mIs32bitUid = is32bitUid;
        if (mIs32bitUid) {
            try {
                mMyUid = Long.parseLong(optionalUid);

            } catch (NumberFormatException e) {
                return -4;
            }
        }
        //保存频道名
        mChannelName = channelName;
        //频道appid等于创建时appid
        mChannelAppId = sMyAppId;

        //是否是语音sdk
        if (isThunder) {
            YYLiveNative.setVoiceOnlySdk(true);
        } else {
            YYLiveNative.setVoiceOnlySdk(false);
        }

        // Registered on every join so native notifications reach NotificationHandler.
        YYLiveAPI.sharedInstance().registerNotificationHandler(mHandler);

        YYLiveAPI.sharedInstance().updateToken(token);
        //设置频道名字
        YYLiveNative.setChannelName(mChannelName);
        // 32-bit mode joins with the numeric uid; string mode joins with the uid string and two
        // zero values.
        if (mIs32bitUid) {
            YYLiveAPI.sharedInstance().joinMedia(mMyUid);
        } else {
            YYLiveAPI.sharedInstance().joinMedia(mMyStrUid, 0L, 0L);
        }

        YYLiveAPI.sharedInstance().setUserRole(1);

        // The isThunder path subscribes the channel's audio group; the other path joins the
        // channel and waits for stream lists.
        if (isThunder) {
            joinChannelThunder();
        } else {
            joinChannelThunderBolt();
        }

        // Set after joinChannelThunder, so needNotify ends true on both paths; onStreamsNotify
        // measures join time from here.
        joinStart = System.currentTimeMillis();
        needNotify = true;
        return 0;
    }

    /**
     * Returns false without action when already subscribed; otherwise subscribes one group, "g_"
     * plus the channel name under the channel app id, with no individual streams.
     */
    private boolean joinChannelThunder() {
        if (mBGroupSubscribe)
            return false;

        ArrayList<YYLiveGroup> audioGroup = new ArrayList<YYLiveGroup>(0);
        YYLiveGroup oneGroup = new YYLiveGroup();
        oneGroup.appId = mChannelAppId;
        oneGroup.groupName = "g_" + mChannelName;
        audioGroup.add(oneGroup);

        YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(null, audioGroup);
        mBGroupSubscribe = true;
        needNotify = false;
        return true;
    }

    /**
     * isBoltJoin records whether the native join was accepted; the return value is true either
     * way.
     */
    private boolean joinChannelThunderBolt() {
        boolean res = YYLiveAPI.sharedInstance().joinChannel(mChannelName, mMyStrUid, 1);
        if (res) {
            isBoltJoin = true;
        }
        return true;
    }

    /**
     * Accepts 1 to 64 characters, each '-', '_', a digit or an ASCII letter: "room_01" passes,
     * "room 1" fails on the space.
     */
    private boolean isValidChannelName(String channelName) {
        // 为空或者长度不合法时，返回非法
        if ((channelName == null) || channelName.isEmpty()) {
            return false;
        }

        int validCharCount = 0;
        int codePoint = 0;
        int length = channelName.length();
        // The limit counts UTF-16 units from length().
        if (length > 64) {
            return false;
        }

        // 统计合法字符数
        for (int i = 0; i < length; i++) {
            // Examined at each char index; a character outside the listed ranges, including either
            // half of a surrogate pair, is not counted.
            codePoint = Character.codePointAt(channelName, i);
            if ((codePoint == 45) ||     // "-"
                    (codePoint == 95) ||     // "_"
                    ((codePoint >= 48) && (codePoint <= 57)) ||    // "0-9"
                    ((codePoint >= 65) && (codePoint <= 90)) ||    // "A-Z"
                    ((codePoint >= 97) && (codePoint <= 122))) {   // "a-z"
                validCharCount++;
            }
        }

        // 合法，返回ture
        if (validCharCount == length) {
            // Valid only when every position was counted.
            return true;
        } else {
            YYLiveLog.error("yrtc", "found invalid char in channelname!");
            return false;
        }
    }

    // 提交leave channel申请，结果异步返回
    public int leaveChannel() {
        YYLiveLog.release("yrtc", "leaveChannel");
        // The isThunder path leaves even when not joined; the channel path returns -2 unless join
        // success was reported, and then also drops all remote canvases.
        if (isThunder) {
            leaveChannelThunder();
        } else {
            if (!isJoinChannel)
                return -2;

            leaveChannelThunderBolt();

            remoteCanvas.clear();
        }

        // The uid map, accompaniment mode, enable and mute flags, stream collections and per-uid
        // mute choices are all reset, so the next join starts with audio and video enabled and
        // nothing muted.
        removeAllUid2String();
        accompanyType = -1;

        isJoinChannel = false;
        isEnableAudio = true;
        isEnableVideo = true;
        isMuteAllVideo = false;
        isMuteAllAudio = false;
        isMuteLocalVideo = false;
        synchronized (streamLock) {
            wholeStreams.clear();

            anchorStreams.clear();

            channelStreamsList.clear();
        }
        uidMuteVideoList.clear();
        uidMuteAudioList.clear();
        return 0;
    }

    private int leaveChannelThunder() {
        // Returns -1 when the group was never subscribed; stops publishing and the group
        // subscription before leaving media.
        if (!mBGroupSubscribe) {
            return -1;
        }
        //退出前停止发布，订阅
        tryStopPublish();
        tryStopSubscribe();

        YYLiveAPI.sharedInstance().leaveMedia();
        mBGroupSubscribe = false;
        return 0;
    }

    private int leaveChannelThunderBolt() {
        //退出前停止发布，订阅
        tryStopPublish();
        // Audio publish and subscription stop first, then video subscription, video publishing and
        // preview, before the native leave; onLeaveChannel is then raised directly with empty
        // stats.
        tryStopSubscribe();

        tryStopVideoSubscribe();
        tryStopVideoPublish();
        tryStopVideoPreview();

        YYLiveAPI.sharedInstance().leaveChannel();
        YYLiveRtcEventHandler.RtcStats stats = new YYLiveRtcEventHandler.RtcStats();
        mRtcEventHandler.onLeaveChannel(stats);
        return 0;
    }

    // 更新token
    public int renewToken(byte[] token) {
        // Passes the new token to the native layer; always returns 0.
        YYLiveLog.release("yrtc", "renewToken: %s ", getPrintString(token));
        YYLiveAPI.sharedInstance().updateToken(token);

        return 0;
    }

    // 开启本地音频流
    public int enableAudio() {
        YYLiveLog.release("yrtc", "enableAudio isThunder:" + isThunder);
        // isEnableAudio becomes true even when the call then returns an error.
        isEnableAudio = true;
        if (isThunder) {
            // isThunder path: -1 without the group subscription, -2 when already publishing;
            // otherwise publishes one audio stream into the channel group using the stored profile
            // values.
            if (!mBGroupSubscribe)
                return -1;

            if (mBAudioPublish)
                return -2;

            // Example: uid 1234 in channel "room" gives "a_1234_room".
            mAudioStreamName = "a_" + (mIs32bitUid ? mMyUid : mMyStrUid) + "_" + mChannelName;
            String groupName = "g_" + mChannelName;
            ArrayList<String> groupList = new ArrayList<String>();
            groupList.add(groupName);
            YYPublishAudioConfig config = new YYPublishAudioConfig(2);
            config.bUseAudioProfile = true;

            config.channelProfile = mChannelProfile;
            config.audioProfile = mAudioProfile;
            config.commutMode = mCommutMode;
            config.scenarioMode = mScenarioMode;

            mBAudioPublish = true;
            YYLiveAPI.sharedInstance().getPublisher().startPublishAudio(mAudioStreamName, groupList, config);
        } else {
            // Channel path: -2 when already publishing; when not joined only the flag changes and
            // publishing waits for a later call.
            if (mBAudioPublish) return -2;
            if (isJoinChannel) {
                ArrayList<YYLiveStream> startStreams = new ArrayList<YYLiveStream>(0); //保证顺序
                synchronized (streamLock) {
                    for (YYLiveStream oneStream : wholeStreams) {
                        // Starts every unmuted audio stream not already playing, in wholeStreams
                        // order, and records each in anchorStreams.
                        if (oneStream.bVideo == false && anchorStreams.contains(oneStream) == false) {
                            boolean isMute = isMuteAudioStreamWithUid(oneStream.speakerUid);
                            if (isMute == false) {
                                startStreams.add(oneStream);
                                anchorStreams.add(oneStream);
                            }
                        }
                    }
                }
                if (startStreams.size() > 0)
                    YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(startStreams, null);

                if (!mBAudioPublish) {
                    // The stored audio profile is pushed before audio is enabled on the publish
                    // channel, and a chosen accompaniment mode is applied again.
                    YYLiveAPI.sharedInstance().getPublishChannel().updateProfile(mChannelProfile, mAudioProfile, mCommutMode, mScenarioMode);
                    YYLiveAPI.sharedInstance().getPublishChannel().setAudioEnable(true);
                    if (accompanyType >= 0) {
                        YYLiveAPI.sharedInstance().getPublisher().setAudioSourceType(accompanyType);
                    }
                    mBAudioPublish = true;
                }
            }
        }
        return 0;
    }

    // 关闭本地音频流
    public int disableAudio() {
        YYLiveLog.release("yrtc", "disableAudio isThunder:" + isThunder);
        // The isThunder path only stops publishing; the channel path also stops every playing
        // audio stream and drops it from anchorStreams.
        if (isThunder) {
            tryStopPublish();
        } else {
            // A second call does nothing until enableAudio runs again; while isEnableAudio is
            // false new audio streams count as muted.
            if (isEnableAudio) {
                ArrayList<YYLiveStream> stopStreams = new ArrayList<YYLiveStream>(0); //保证顺序
                synchronized (streamLock) {
                    for (YYLiveStream oneStream : anchorStreams) {
                        if (oneStream.bVideo == false) {
                            stopStreams.add(oneStream);
                        }
                    }
                }
                YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(stopStreams, null);

                tryStopPublish();

                ArrayList<YYLiveStream> audioStreams = new ArrayList<YYLiveStream>(0);
                synchronized (streamLock) {
                    for (YYLiveStream oneStream : anchorStreams) {
                        if (oneStream.bVideo == false) {
                            audioStreams.add(oneStream);
                        }
                    }
                    for (YYLiveStream oneStream : audioStreams) {
                        anchorStreams.remove(oneStream);
                    }
                }
                audioStreams.clear();
                isEnableAudio = false;
            }
        }
        return 0;
    }

    // 设置音频属性
    public int setAudioProfile(int iProfile, int iCommutMode, int iScenarioMode) {
        YYLiveLog.release("yrtc", "setAudioProfile: profile=%d, commutMode=%d, scenarioMode=%d", iProfile,
                iCommutMode, iScenarioMode);
        // Stored only; enableAudio passes these to the native layer.
        mAudioProfile = iProfile;
        mCommutMode = iCommutMode;
        mScenarioMode = iScenarioMode;
        return 0;
    }

    // 设置是否开启扬声器播放
    public int setEnableSpeakerphone(boolean enabled) {
        YYLiveLog.release("yrtc", "setEnableSpeakerphone: %b", enabled);
        // Routes remote audio to the loudspeaker or not; always returns 0.
        YYLiveAPI.sharedInstance().getPlayer().enableLoudSpeaker(enabled);
        return 0;
    }

    //获取nEnableSpeakerphone设置值
    public boolean isSpeakerphoneEnabled() {
        return YYLiveAPI.sharedInstance().getPlayer().getLoudSpeakerEnabled();
    }

    // 启用音频音量提示为onVolumeIndication， onVolumeIndication会告诉音量大小
    public int enableAudioVolumeIndication(int interval, int moreThanTv, int lessThanTv, int smooth) {
        YYLiveLog.release("yrtc", "enableAudioVolumeIndication: interval=%d,moreThanThd=%d, lessThanThd=%d, smooth=%d",
                interval, moreThanTv, lessThanTv, smooth);
        // The smooth argument is only logged; it is not passed on.
        YYLiveAPI.sharedInstance().setPlayVolumeInterval(interval, moreThanTv, lessThanTv);
        return 0;
    }

    //启动音频采集音量提示，对应onCaptureVolumeIndication
    public int enableCaptureVolumeIndication(int interval, int moreThanTv, int lessThanTv, int smooth) {
        YYLiveLog.release("yrtc",
                "enableCaptureVolumeIndication: interval=%d,moreThanThd=%d, lessThanThd=%d, smooth=%d",
                interval, moreThanTv, lessThanTv, smooth);

        YYLiveAPI.sharedInstance().setCaptureVolumeInterval(interval, moreThanTv, lessThanTv);
        return 0;
    }

    /**
     * @param fileName  音频记录的文件全路径名称
     * @param saverMode 录制模式
     * @param fileMode  文件写入模式
     * @return true表示成功，false表示失败
     */
    public boolean startAudioSaver(String fileName, int saverMode, int fileMode) {
        YYLiveLog.release("yrtc", "startAudioSaver: fileName=%s,saverMode=%d, fileMode=%d",
                getPrintString(fileName),
                saverMode,
                fileMode
        );

        // An empty path returns false without calling the native saver.
        if (fileName.isEmpty())
            return false;

        return YYLiveAPI.sharedInstance().startAudioSaver(fileName, saverMode, fileMode);
    }

    /**
     * 停止音频数据录制功能
     */
    public boolean stopAudioSaver() {
        YYLiveLog.release("yrtc", "stopAudioSaver");
        return YYLiveAPI.sharedInstance().stopAudioSaver();
    }

    /**
     * 设置音频特效
     */
    public void setSoundEffect(int type) {
        YYLiveLog.release("yrtc", "YYLiveRtcEngine::setSoundEffect %d", type);
        YYLiveAPI.sharedInstance().getPublisher().setSoundEffect(type);
    }

    // 静音或恢复本地音频流
    public int muteLocalAudioStream(boolean muted) {
        YYLiveLog.release("yrtc", "muteLocalAudioStream: %b isThunder:%b", muted, isThunder);
        if (isThunder) {
            // isThunder path: muting sets the mic volume to 0 and unmuting to 80, replacing any
            // volume from setMicVolume.
            int micVolume = 80;
            if (muted)
                micVolume = 0;
            YYLiveAPI.sharedInstance().getPublisher().setMicVolume(micVolume);
        } else {
            // Channel path: toggles audio on the publish channel; unmuting requires the channel to
            // be joined and publishing to be off, and reapplies the accompaniment mode.
            if (muted) {
                if (mBAudioPublish) {
                    YYLiveAPI.sharedInstance().getPublishChannel().setAudioEnable(false);
                    mBAudioPublish = false;
                }
            } else {
                if (!mBAudioPublish && isJoinChannel) {
                    YYLiveAPI.sharedInstance().getPublishChannel().setAudioEnable(true);
                    if (accompanyType >= 0) {
                        YYLiveAPI.sharedInstance().getPublisher().setAudioSourceType(accompanyType);
                    }
                    mBAudioPublish = true;
                }
            }
        }

        return 0;
    }

    // 静音或恢复所有远端音频流
    public int muteAllRemoteAudioStreams(boolean muted) {
        // Returns 0 when the state already matches and -2 when audio is disabled.
        if (isMuteAllAudio == muted)
            return 0;

        YYLiveLog.release("yrtc", "muteAllRemoteAudioStreams: %b isThunder:%b isEnableAudio:%b isJoinChannel:%b", muted, isThunder, isEnableAudio, isJoinChannel);

        if (!isEnableAudio)
            return -2;

        if (isThunder) {
            isMuteAllAudio = muted;
            YYLiveAPI.sharedInstance().getPlayer().enableAllMute(muted);
        } else {
            // Clears every per-uid audio choice so the global state governs all speakers
            // afterwards.
            isMuteAllAudio = muted;
            uidMuteAudioList.clear();
            // anchorStreams changes even when not joined; the player is only told to stop or start
            // while joined.
            if (muted) {
                ArrayList<YYLiveStream> stopStreams = new ArrayList<YYLiveStream>(0); //保证顺序
                synchronized (streamLock) {
                    for (YYLiveStream oneStream : anchorStreams) {
                        if (oneStream.bVideo == false) {
                            stopStreams.add(oneStream);
                        }
                    }
                    for (YYLiveStream oneStream : stopStreams) {
                        anchorStreams.remove(oneStream);
                    }
                }
                if (isJoinChannel)
                    YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(stopStreams, null);
            } else {
                ArrayList<YYLiveStream> startStreams = new ArrayList<YYLiveStream>(0); //保证顺序
                synchronized (streamLock) {
                    for (YYLiveStream oneStream : wholeStreams) {
                        boolean isPlaying = false;
                        if (oneStream.bVideo == false) {
                            for (YYLiveStream anStream : anchorStreams) {
                                // Matches by speaker uid, so a uid that already has a playing
                                // audio stream is not started twice.
                                if (anStream.speakerUid == oneStream.speakerUid) {
                                    if (anStream.bVideo == false) {
                                        isPlaying = true;
                                        break;
                                    }
                                }
                            }
                            if (isPlaying == false) {
                                startStreams.add(oneStream);
                                anchorStreams.add(oneStream);
                            }
                        }
                    }
                }
                if (isJoinChannel)
                    YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(startStreams, null);
            }
        }
        return 0;
    }

    // 设置默认是否静音所有远端音频流
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        // -1 when audio is disabled; otherwise the same as muteAllRemoteAudioStreams.
        if (!isEnableAudio)
            return -1;
        return muteAllRemoteAudioStreams(mute);
    }

    public int muteRemoteAudioStream(String userId, boolean muted) {
        // isThunder path mutes by uid in the player; channel path records the choice and starts or
        // stops that uid's audio stream, returning -2 when audio is disabled.
        YYLiveLog.release("yrtc", "muteRemoteAudioStream: uid=%s, %b isThunder:%b isEnableAudio:%b isJoinChannel:%b", getPrintString(userId), muted, isThunder, isEnableAudio, isJoinChannel);

        if (isThunder) {
            YYLiveStream stream = new YYLiveStream();
            // 32-bit mode needs a decimal uid, else -1. String mode mutes by the string, then by
            // the mapped int; an unmapped string returns 0 after the string call.
            if (mIs32bitUid) {
                try {
                    stream.speakerUid = Long.parseLong(userId);
                } catch (NumberFormatException e) {
                    return -1;
                }
            } else {
                if (userId == null)
                    return -2;

                YYLiveAPI.sharedInstance().getPlayer().enableMute(muted, userId);

                stream.speakerUid = getIntUid(userId);
                if (stream.speakerUid == 0)
                    return 0;
            }

            YYLiveAPI.sharedInstance().getPlayer().enableMute(muted, stream);
        } else {
            if (!isEnableAudio)
                return -2;

            // The choice is recorded before any lookup, so it also applies to a stream that
            // arrives later through onStreamsNotify.
            uidMuteAudioList.put(userId, muted);
            if (muted == false) {
                ArrayList<YYLiveStream> startStreams = new ArrayList<YYLiveStream>(0); //保证顺序, 一条流
                YYLiveStream newStream = null;
                boolean alreadyPlay = false;
                synchronized (streamLock) {
                    for (YYLiveStream oneStream : wholeStreams) {
                        // userId is parsed as a decimal long for each comparison, so it must be
                        // decimal on this path.
                        if (Long.parseLong(userId, 10) == oneStream.speakerUid) {
                            if (oneStream.bVideo == false) {
                                newStream = oneStream;
                                break;
                            }
                        }
                    }

                    // No known audio stream for the uid: returns 0 (the lock is released on
                    // return) and leaves playback for onStreamsNotify.
                    if (newStream == null)
                        return 0;

                    for (YYLiveStream oneStream : anchorStreams) {
                        if (Long.parseLong(userId, 10) == oneStream.speakerUid) {
                            if (oneStream.bVideo == false) {
                                alreadyPlay = true;
                                break;
                            }
                        }
                    }

                    if (!alreadyPlay) {
                        startStreams.add(newStream);
                        anchorStreams.add(newStream);
                    }
                }
                if (isJoinChannel)
                    YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(startStreams, null);
            } else {
                ArrayList<YYLiveStream> stopStreams = new ArrayList<YYLiveStream>(0); //保证顺序, 一条流
                synchronized (streamLock) {
                    for (YYLiveStream oneStream : anchorStreams) {
                        if (Long.parseLong(userId, 10) == oneStream.speakerUid) {
                            if (oneStream.bVideo == false) {
                                stopStreams.add(oneStream);
                            }
                        }
                    }

                    for (YYLiveStream oneStream : stopStreams) {
                        anchorStreams.remove(oneStream);
                    }
                }
                if (isJoinChannel)
                    YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(stopStreams, null);
            }
        }
        return 0;
    }

    // 设置扬声器播放音量
    public int setSpeakerphoneVolume(int volume) {
        YYLiveLog.release("yrtc", "setSpeakerphoneVolume: %d", volume);
        // Maps the native boolean to 0 or -1.
        boolean bResult = YYLiveAPI.sharedInstance().getPlayer().setSpeakerVolume(volume);
        if (bResult) return 0;
        return -1;
    }

    // 设置本地麦克风音量
    public int setMicVolume(int volume) {
        YYLiveLog.release("yrtc", "setMicVolume: %d", volume);
        boolean bResult = YYLiveAPI.sharedInstance().getPublisher().setMicVolume(volume);
        if (bResult) return 0;
        return -1;
    }

    // 设置某个用户的音量
    public int setRemoteAudioStreamsVolume(String uid, int volume) {
        YYLiveLog.release("yrtc", "setRemoteAudioStreamsVolume: uid=%s, volume=%d", getPrintString(uid), volume);

        // Returns -1 on the isThunder path without the group subscription, or for a non-decimal
        // uid in 32-bit mode.
        if (isThunder && !mBGroupSubscribe)
            return -1;

        YYLiveStream stream = new YYLiveStream();

        if (mIs32bitUid) {
            try {
                stream.speakerUid = Long.parseLong(uid);
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            // String mode tries the uid map first; an unmapped uid is accepted when isNumeric
            // holds ("42" gives 42), returns -2 when it overflows a long and -3 when not numeric
            // ("abc").
            stream.speakerUid = getIntUid(uid);
            if (stream.speakerUid == 0) {
                if (isNumeric(uid)) {
                    try {
                        stream.speakerUid = Long.parseLong(uid);
                    } catch (NumberFormatException e) {
                        return -2;
                    }
                } else {
                    return -3;
                }
            }
        }
        boolean result = YYLiveAPI.sharedInstance().getPlayer()
                .setPlayVolume(volume, stream);

        // -4 when the player refuses the volume.
        return result ? 0 : -4;
    }

    // 创建YYLiveAudioFilePlayer对象，用于播放音频文件
    public YYLiveAudioFilePlayer createAudioFilePlayer() {
        YYLiveLog.release("yrtc", "createAudioFilePlayer");
        // Tracked so resetRtcEngine can destroy players the app never destroyed.
        YYLiveAudioFilePlayer audioFilePlayer = new YYLiveAudioFilePlayer();
        mAudioFilePlayerSet.add(audioFilePlayer);
        return audioFilePlayer;
    }

    //销毁 YYLiveAudioFilePlayer对象
    public void destroyAudioFilePlayer(YYLiveAudioFilePlayer audioFilePlayer) {
        YYLiveLog.release("yrtc", "destroyAudioFilePlayer: %s", getPrintString(audioFilePlayer));
        // A null player is ignored; otherwise it is destroyed before it leaves the tracking set.
        if (audioFilePlayer == null) return;

        audioFilePlayer.destroyAudioFilePlayer();
        mAudioFilePlayerSet.remove(audioFilePlayer);
    }

    /**
     * 开关均衡器功能
     *
     * @param bEnable 是否开关
     * @return 错误码
     */
    public int setEnableEqualizer(boolean bEnable) {
        // The flag is stored alongside the native switch.
        mBEnableEqualizer = bEnable;
        YYLiveAPI.sharedInstance().getPublisher().EnableEqualizer(bEnable);
        return 0;
    }

    /**
     * 设置均衡器11个频段均衡器增益(-12~12)
     *
     * @param gains 11个频段均衡器增益
     * @return 错误码
     */
    public int setEqGains(int[] gains) {
        // Returns -1 for null and -2 for fewer than 11 entries; only the first 11 are
        // range-checked, but the whole array is stored by reference and passed on.
        if (gains == null) {
            return -1;
        } else if (gains.length < 11) {
            return -2;
        }

        // 检查范围
        for (int i = 0; i <= 10; i++) {
            // Each of the 11 gains must lie in -12 to 12, else -3 and nothing changes.
            if (gains[i] < -12 || gains[i] > 12) {
                return -3;
            }
        }
        mEqGains = gains;
        YYLiveAPI.sharedInstance().getPublisher().SetGqGains(gains);
        return 0;
    }

    /**
     * 开关高级混响功能
     *
     * @param bEnable 是否开启高级混响器
     * @return 错误码
     */
    public int setEnableReverb(boolean bEnable) {
        mBEnableReverbEx = bEnable;
        YYLiveAPI.sharedInstance().getPublisher().EnableReverb(bEnable);
        return 0;
    }

    /**
     * 设置高级混响器参数
     *
     * @param gains 高级混响器参数
     * @return 错误码
     */
    public int setReverbExParameter(ReverbExParameter gains) {
        // Returns -1 for null and -2 when any field falls outside the ranges listed on
        // ReverbExParameter; the object is stored by reference.
        if (gains == null) {
            return -1;
        }
        //检查范围
        if (gains.mRoomSize < 0.0f || gains.mRoomSize > 100.0f ||
                gains.mPreDelay < 0.0f || gains.mPreDelay > 200.0f ||
                gains.mReverberance < 0.0f || gains.mReverberance > 100.0f ||
                gains.mHfDamping < 0.0f || gains.mHfDamping > 100.0f ||
                gains.mToneLow < 0.0f || gains.mToneLow > 100.0f ||
                gains.mToneHigh < 0.0f || gains.mToneHigh > 100.0f ||
                gains.mWetGain < -20.0f || gains.mWetGain > 10.0f ||
                gains.mDryGain < -20.0f || gains.mDryGain > 10.0f ||
                gains.mStereoWidth < 0.0f || gains.mStereoWidth > 100.0f) {
            return -2;
        }
        mReverbExGains = gains;
        YYLiveAPI.sharedInstance().getPublisher().setReverbExParameter(
                gains.mRoomSize,
                gains.mPreDelay,
                gains.mReverberance,
                gains.mHfDamping,
                gains.mToneLow,
                gains.mToneHigh,
                gains.mWetGain,
                gains.mDryGain,
                gains.mStereoWidth);

        return 0;
    }

    /**
     * 开关压缩器功能
     *
     * @param bEnable 是否开启压缩器
     * @return 错误码
     */
    public int setEnableCompressor(boolean bEnable) {
        // Stores the flag and switches the native compressor.
        mBEnableCompressor = bEnable;

        YYLiveAPI.sharedInstance().getPublisher().EnableCompressor(bEnable);

        return 0;
    }

    /**
     * 设置压缩器参数
     *
     * @param gains 压缩器参数
     * @return 错误码
     */
    public int setCompressorParam(CompressorParam gains) {
        // Example: threshold -10, release 100, attack 10 is accepted; threshold 5 or attack 0
        // returns -2.
        if (gains == null) {
            return -1;
        }

        // 检查范围
        if (gains.mThreshold < -40 || gains.mThreshold > 0 || gains.mReleaseTime <= 0 || gains.mAttackTime <= 0) {
            return -2;
        }

        mCompressorGains = gains;
        YYLiveAPI.sharedInstance().getPublisher().SetCompressorParam(
                gains.mThreshold,
                gains.mMakeupGain,
                gains.mRatio,
                gains.mKnee,
                gains.mReleaseTime,
                gains.mAttackTime);

        return 0;
    }

    /**
     * 开关限制器功能
     *
     * @param bEnable 是否开启限制器
     * @return 错误码
     */
    public int setEnableLimiter(boolean bEnable) {
        mBEnableLimiter = bEnable;
        YYLiveAPI.sharedInstance().getPublisher().EnableLimiter(bEnable);
        return 0;
    }

    /**
     * 设置限制器参数
     *
     * @param gains 限制器参数
     * @return 错误码
     */
    public int setLimiterParam(LimterParam gains) {
        // Only null is refused (-1); the values go to the native limiter as given.
        if (gains == null) {
            return -1;
        }
        mLimiterGains = gains;
        YYLiveAPI.sharedInstance().getPublisher().SetLimiterParam(
                gains.fCeiling,
                gains.fThreshold,
                gains.fPreGain,
                gains.fRelease,
                gains.fAttack,
                gains.fLookahead,
                gains.fLookaheadRatio,
                gains.fRMS,
                gains.fStLink);
        return 0;
    }

    /**
     * 设置external AudioProcessor
     *
     * @param eap 外部AudioProcessor
     */
    public void setExternalAudioProcessor(long eap) {
        // The processor is passed as an opaque long to the native layer.
        YYLiveAPI.sharedInstance().setExternalAudioProcessor(eap);
    }

    /**
     * 开/关频谱回调功能
     *
     * @param enable true 开，false 关
     */
    public void enableAudioPlaySpectrum(boolean enable) {
        // Spectrum data, when enabled, arrives through notification 15.
        YYLiveAPI.sharedInstance().enableAudioPlaySpectrum(enable);
    }

    /**
     * 设置频谱回调参数
     *
     * @param nSpectrumLen      一次回调数据个数
     * @param nNotifyInternalMs 频谱回调间隔（毫秒）
     */
    public void setAudioPlaySpectrumInfo(int nSpectrumLen, int nNotifyInternalMs) {
        YYLiveAPI.sharedInstance().setAudioPlaySpectrumInfo(nSpectrumLen, nNotifyInternalMs);
    }

    // 发送数据
    public int sendUserAppMsgData(byte[] msgData) {
        // Always returns 0; send failures arrive later through notification 18.
        YYLiveAPI.sharedInstance().sendUserAppMsgData(msgData);
        return 0;
    }

    // 开启音频数据回调
    public void enableAudioDataIndication(boolean enablePlay) {
        // Play data, when enabled, arrives through notification 14.
        mBEnablePlayDataIndication = enablePlay;
        YYLiveAPI.sharedInstance().enableAudioDataIndication(enablePlay);
    }

    // 获取采集pcm自定义回调
    public void enableCapturePcmDataCallBack(boolean enable, int sampleRate, int channel) {
        // Capture PCM arrives through notification 16 at the requested sample rate and channel
        // count.
        YYLiveAPI.sharedInstance().enableCapturePcmDataCallBack(enable, sampleRate, channel);
    }

    // 获取渲染pcm自定义回调
    public boolean enableRenderPcmDataCallBack(boolean enable, int sampleRate, int channel) {
        YYLiveLog.release("yrtc", "enableRenderPcmDataCallBack enable = %b sampleRate: %d, channel = %d ",
                enable, sampleRate, channel);

        // Render PCM arrives through notification 19; returns the native result.
        return YYLiveAPI.sharedInstance().enableRenderPcmDataCallBack(enable, sampleRate, channel);
    }

    public void publishByMode(int iMode) {
        YYLiveLog.release("ycall-Java", "publishByMode: mode=%d", iMode);
        // The mode is stored so enableAudio and muteLocalAudioStream reapply it when channel audio
        // publishing resumes; leaveChannel resets it to -1.
        YYLiveAPI.sharedInstance().getPublisher().setAudioSourceType(iMode);
        accompanyType = iMode;
    }

    public int setEnableInEarMonitor(boolean enable) {
        YYLiveLog.release("ycall-Java", "setEnableInEarMonitor: %b", enable);
        // Maps the native result to 0 or -1.
        boolean bResult = YYLiveAPI.sharedInstance().getPublisher().enableInEarMonitor(enable);

        if (bResult) return 0;
        return -1;
    }

    // 按类型创建渲染视图：1 本地预览，2 远端播放
    public Object CreateRendererView(Context ctx, int videoSourceType) {
        Object rendererView = null;

        // Type 1 gives a preview view, type 2 a player view; any other type returns null.
        switch (videoSourceType) {
            case 1:

                rendererView = new YYLivePreviewView(ctx);

                break;
            case 2:

                rendererView = new YYLivePlayerView(ctx);

                break;
        }

        return rendererView;
    }

    /**
     * 开启视频
     */
    public int enableVideo() {
        // -2 on the isThunder path. When joined, starts every unmuted video stream not yet playing
        // with its canvas; video is published once preview or a custom source is active and not
        // already published.
        if (isThunder) {
            return -2;
        }
        isEnableVideo = true;

        YYLiveLog.release("yrtc", "enableVideo ," + isOtherSource);

        if (isJoinChannel) {
            synchronized (streamLock) {
                ArrayList<YYLiveStream> startStreams = new ArrayList<YYLiveStream>(0); //保证顺序
                for (YYLiveStream stream : wholeStreams) {
                    if (stream.bVideo && !anchorStreams.contains(stream)) {
                        boolean isMute = isMuteVideoStreamWithUid(stream.speakerUid);
                        if (isMute == false) {
                            for (YRVideoCanvas canvas : remoteCanvas) {
                                if (Long.parseLong(canvas.mUid, 10) == stream.speakerUid) {
                                    stream.toView = canvas.mView;
                                    stream.scaleMode = canvas.mRenderMode;
                                }
                            }
                            startStreams.add(stream);
                            anchorStreams.add(stream);
                        }

                    }
                }
                if (startStreams.size() > 0)
                    YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(startStreams, null);
            }
        }

        if (isJoinChannel && (isPreview || isOtherSource) && !mBVideoPublish) {
            YYLiveAPI.sharedInstance().getPublishChannel().setVideoEnable(true);
            mBVideoPublish = true;
        }
        return 0;
    }

    /**
     * 关闭视频
     */
    public int disableVideo() {
        YYLiveLog.release("yrtc", "disable Video ");
        // -1 when video is already disabled or on the isThunder path; otherwise stops remote
        // video, publishing and preview and clears the custom source flag, so setVideoSource is
        // needed again.
        if (!isEnableVideo || isThunder)
            return -1;

        tryStopVideoSubscribe();

        tryStopVideoPublish();

        tryStopVideoPreview();

        isEnableVideo = false;
        isOtherSource = false;
        return 0;
    }

    /**
     * 设置视频编码参数
     */
    public int setVideoEncoderConfiguration(YYVideoEncoderConfiguration config) {
        // -2 when video is disabled or isThunder; the stored configuration supplies playType and
        // publishMode to startPreview.
        YYLiveLog.info("yrtc", "setVideoEncoderConfiguration playtype:" + config.playType + " publishmode:" + config.publishMode + " isEnableVideo:" + isEnableVideo);
        if (!isEnableVideo || isThunder)
            return -2;


        mYYVideoEncoderConfiguration = config;
        YYLiveAPI.sharedInstance().getPublishChannel().updatePlayTypeAndPublishMode(config.playType, config.publishMode);

        return 0;
    }

    /**
     * 初始化本地视频显示信息
     */
    public int setupLocalVideo(YRVideoCanvas yRVideoCanvas) {
        YYLiveLog.info("yrtc", "setupLocalVideo view:" + (yRVideoCanvas != null ? yRVideoCanvas.mView : null) + " isEnableVideo:" + isEnableVideo + " isPreview:" + isPreview);
        // -2 when video is disabled or isThunder; without a running preview the canvas is only
        // stored and startPreview attaches the view later.
        if (!isEnableVideo || isThunder)
            return -2;

        if (isPreview) {
            boolean isRemoveFromParent = false;
            // The preview moves only when no container was stored or the new view differs; the
            // same view leaves it in place.
            if (localCanvas == null || localCanvas.mView == null) {
                isRemoveFromParent = true;
            } else {
                if (yRVideoCanvas != null && yRVideoCanvas.mView != localCanvas.mView) {
                    // removeAllViews clears every child of the old container, not only the
                    // preview; both containers must be ViewGroups.
                    ViewGroup localViewContainer = (ViewGroup) localCanvas.mView;
                    localViewContainer.removeAllViews();
                    isRemoveFromParent = true;
                }
            }
            if (yRVideoCanvas != null) {
                if (yRVideoCanvas.mView != null && isRemoveFromParent == true) {
                    ViewGroup localViewContainer = (ViewGroup) yRVideoCanvas.mView;
                    ViewGroup.LayoutParams rtcParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    staticYYLivePreview.setLayoutParams(rtcParams);
                    localViewContainer.addView(staticYYLivePreview);
                }
            }
        }
        localCanvas = yRVideoCanvas;
        return 0;
    }

    /**
     * 初始化远端视频显示信息
     */
    public int setupRemoteVideo(YRVideoCanvas yRVideoCanvas) {
        // Returns -2 when video is disabled or isThunder and -1 for a null canvas; a canvas with a
        // null view is accepted with no effect.
        YYLiveLog.info("yrtc", "setupRemoteVideo view:" + (yRVideoCanvas != null ? yRVideoCanvas.mView : null) + "uid:" + (yRVideoCanvas != null ? yRVideoCanvas.mUid : null) + " isEnableVideo:" + isEnableVideo);
        if (!isEnableVideo || isThunder)
            return -2;

        if (yRVideoCanvas == null)
            return -1;

        ArrayList<YYLiveStream> startStreams = new ArrayList<YYLiveStream>(0); //保证顺序
        if (yRVideoCanvas.mView != null) {
            // Only the first stored canvas is compared: same view and same uid returns 0, same
            // view and another uid replaces that canvas, and a different view appends.
            if (remoteCanvas.size() > 0) {
                // 只与第一个已有的画布比较
                Iterator<YRVideoCanvas> iterator = remoteCanvas.iterator();
                if (iterator.hasNext()) {
                    YRVideoCanvas oneCanvas = iterator.next();
                    if (oneCanvas.mView == yRVideoCanvas.mView) {
                        if (!oneCanvas.mUid.equals(yRVideoCanvas.mUid)) {
                            ArrayList<YYLiveStream> stopStreams = new ArrayList<YYLiveStream>(0); //保证顺序
                            //change uid
                            synchronized (streamLock) {
                                // The old uid's playing video stream loses its view, gets scale
                                // mode 1 and is restarted; the break limits this to one stream.
                                for (YYLiveStream oneStream : anchorStreams) {
                                    if (oneStream.bVideo) {
                                        if (Long.parseLong(oneCanvas.mUid, 10) == oneStream.speakerUid) {
                                            oneStream.toView = null;
                                            oneStream.scaleMode = 1;
                                            stopStreams.add(oneStream);
                                            YYLiveLog.info("yrtc", "setupRemoteVideo view:" + oneCanvas.mView + "uid:" + oneStream.speakerUid + " anchorStreams restart");
                                            YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(stopStreams, null);
                                            YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(stopStreams, null);
                                            break;
                                        }
                                    }
                                }

                                // Known but unplayed video streams of the old uid also lose the
                                // view so a later start does not draw into it.
                                for (YYLiveStream oneStream : wholeStreams) {
                                    if (oneStream.bVideo) {
                                        if (Long.parseLong(oneCanvas.mUid, 10) == oneStream.speakerUid) {
                                            YYLiveLog.info("yrtc", "setupRemoteVideo view:" + oneCanvas.mView + "uid:" + oneStream.speakerUid + " wholeStreams");
                                            oneStream.toView = null;
                                            oneStream.scaleMode = 1;
                                        }
                                    }
                                }
                            }
                            remoteCanvas.remove(oneCanvas);
                            remoteCanvas.add(yRVideoCanvas);
                        } else {
                            return 0;
                        }

                    } else {
                        remoteCanvas.add(yRVideoCanvas);
                    }
                }
            } else {
                remoteCanvas.add(yRVideoCanvas);
            }

            synchronized (streamLock) {
                // Playing video streams of the new uid take the view and mode, then are stopped
                // and started again so the player uses the new view.
                for (YYLiveStream oneStream : anchorStreams) {
                    if (oneStream.bVideo) {
                        if (Long.parseLong(yRVideoCanvas.mUid, 10) == oneStream.speakerUid) {
                            oneStream.toView = yRVideoCanvas.mView;
                            oneStream.scaleMode = yRVideoCanvas.mRenderMode;
                            YYLiveLog.info("yrtc", "setupRemoteVideo view:" + yRVideoCanvas.mView + "uid:" + oneStream.speakerUid + " startStreams restart");
                            startStreams.add(oneStream);
                        }
                    }
                }

                if (startStreams.size() > 0) {
                    YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(startStreams, null);
                    YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(startStreams, null);
                    startStreams.clear();
                }

                // Known video streams of the uid also take the view so a later start uses it.
                for (YYLiveStream oneStream : wholeStreams) {
                    if (oneStream.bVideo) {
                        if (Long.parseLong(yRVideoCanvas.mUid, 10) == oneStream.speakerUid) {
                            oneStream.toView = yRVideoCanvas.mView;
                            oneStream.scaleMode = yRVideoCanvas.mRenderMode;
                        }
                    }
                }
            }

        }
        return 0;
    }


    /**
     * 设置本地视频显示模式
     *
     * @param mode 本地视频显示模式
     */
    public int setLocalRenderMode(int mode) {
        YYLiveLog.info("yrtc", "setLocalRenderMode mode:" + mode + " isEnableVideo:" + isEnableVideo);
        if (!isEnableVideo || isThunder) {
            return -2;
        }
        // -2 when video is disabled or isThunder; the mode goes straight to the native preview.
        YYLiveAPI.sharedInstance().setPreviewRenderMode(mode);

        return 0;
    }

    /**
     * 设置远端视频显示模式
     *
     * @param uid  远端视频用户Id
     * @param mode 远端视频显示模式
     */
    public int setRemoteRenderMode(String uid, int mode) {
        YYLiveLog.info("yrtc", "setRemoteRenderMode Uid:" + uid + " mode:" + mode + " isEnableVideo:" + isEnableVideo + " isThunder " + isThunder);

        if (!isEnableVideo || isThunder)
            return -2;

        // Canvases are matched by exact string, unlike the numeric matches elsewhere, so "007"
        // does not match a canvas for "7"; the canvas view must be a YYLivePlayerView.
        Iterator<YRVideoCanvas> iterator = remoteCanvas.iterator();
        while (iterator.hasNext()) {
            YRVideoCanvas oneCanvas = iterator.next();
            if (uid.equals(oneCanvas.mUid)) {
                YYLivePlayerView playerView = (YYLivePlayerView) oneCanvas.mView;
                oneCanvas.mRenderMode = mode;
                YYLiveNative.setPlayViewScaleMode(playerView, mode);
            }
        }

        return 0;
    }

    /**
     * 开始视频预览
     */
    public int startPreview() {
        YYLiveLog.info("yrtc", "startPreview local view:" + localCanvas + ",isEnableVideo:" + isEnableVideo + ",isThunder" + isThunder + ",isMuteLocalVideo " + isMuteLocalVideo + ",isPreview " + isPreview + ",mBVideoPublish " + mBVideoPublish + " mBOnlyReleaseCamera:" + mBOnlyReleaseCamera);
        // -2 when video is disabled, isThunder, or local video was turned off by
        // enableLocalVideo(false); 0 without action when already previewing.
        if (!isEnableVideo || isThunder || isMuteLocalVideo) {
            return -2;
        }
        if (isPreview)
            return 0;
        // While camera video is published and the camera was released by stopPreview, encoding
        // resumes instead of starting a new preview.
        if (mBVideoPublish && !isOtherSource && mBOnlyReleaseCamera) {
            YYLiveNative.stopAndRecoverVideoEncode(false);
            mBOnlyReleaseCamera = false;
        } else {
            YYLiveAPI.sharedInstance().getPublishChannel().startPreview(staticYYLivePreview, mYYVideoEncoderConfiguration.playType, mYYVideoEncoderConfiguration.publishMode);
        }

        // The shared preview view fills the local container when one is set.
        if (localCanvas != null && localCanvas.mView != null) {
            ViewGroup localViewContainer = (ViewGroup) localCanvas.mView;
            ViewGroup.LayoutParams rtcParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            staticYYLivePreview.setLayoutParams(rtcParams);
            localViewContainer.addView(staticYYLivePreview);
        }

        isPreview = true;

        return 0;
    }

    /**
     * 停止视频预览
     */
    public int stopPreview() {
        YYLiveLog.info("yrtc", "stopPreview local view:" + localCanvas + " isEnableVideo:" + isEnableVideo + " isPreview " + isPreview + " mBVideoPublish " + mBVideoPublish);
        if (!isEnableVideo || isThunder)
            return -2;

        if (isPreview) {
            // While camera video is published, only the camera is released (mBOnlyReleaseCamera),
            // keeping publishing alive; otherwise the preview stops.
            if (mBVideoPublish && !isOtherSource && !mBOnlyReleaseCamera) {
                YYLiveNative.stopAndRecoverVideoEncode(true);
                mBOnlyReleaseCamera = true;
            } else {
                YYLiveAPI.sharedInstance().getPublishChannel().stopPreview();
            }
            // isPreview is cleared only when a local container exists; tryStopVideoPreview clears
            // it after calling this.
            if (localCanvas != null && localCanvas.mView != null) {
                ViewGroup localViewContainer = (ViewGroup) localCanvas.mView;
                localViewContainer.removeAllViews();
                isPreview = false;
            }
        }

        return 0;

    }

    /**
     * 开关本地视频采集,但不推流
     */
    public int enableLocalVideo(boolean enabled) {
        YYLiveLog.info("yrtc", "enableLocalVideo localCanvas:" + localCanvas + " isEnableVideo:" + isEnableVideo + " isThunder " + isThunder + ":" + enabled);
        if (!isEnableVideo || isThunder) {
            return -2;
        }
        // Turning off stops publishing and preview and blocks startPreview; turning on only lifts
        // the block and starts nothing.
        if (!enabled) {
            tryStopVideoPublish();

            tryStopVideoPreview();

            isMuteLocalVideo = true;

        } else {
            isMuteLocalVideo = false;
        }
        return 0;
    }

    /**
     * 取消或恢复发布本地视频流
     */
    public int muteLocalVideoStream(boolean mute) {
        YYLiveLog.info("yrtc", " muteLocalVideoStream:" + mute + " isEnableVideo:" + isEnableVideo + ",isOtherSource" + isOtherSource + " isMuteLocalVideo " + isMuteLocalVideo + " isPreview " + isPreview);
        if (!isEnableVideo || isThunder || isMuteLocalVideo) {
            return -2;
        }
        // Muting turns video off on the publish channel; unmuting needs a joined channel, no
        // current publish, and a running preview or custom source.
        if (mute) {
            if (mBVideoPublish) {
                YYLiveAPI.sharedInstance().getPublishChannel().setVideoEnable(false);
                mBVideoPublish = false;
                mVideoStreamName = "";
            }
        } else {
            if (isJoinChannel && !mBVideoPublish && (isPreview || isOtherSource)) {
                YYLiveAPI.sharedInstance().getPublishChannel().setVideoEnable(true);
                mBVideoPublish = true;
            }
        }
        return 0;
    }

    /**
     * 取消或恢复订阅远端视频流
     */
    public int muteRemoteVideoStream(String uid, boolean mute) {
        YYLiveLog.info("yrtc", "muteRemoteVideoStream Uid:" + uid + " mute:" + mute + " isEnableVideo:" + isEnableVideo);
        // -2 when video is disabled or isThunder; otherwise records the choice and starts or stops
        // that uid's video stream.
        if (!isEnableVideo || isThunder)
            return -2;

        uidMuteVideoList.put(uid, mute);

        if (mute == false) {
            ArrayList<YYLiveStream> startStreams = new ArrayList<YYLiveStream>(0); //保证顺序, 一条流
            YYLiveStream newStream = null;
            boolean alreadyPlay = false;
            synchronized (streamLock) {
                for (YYLiveStream oneStream : wholeStreams) {
                    // uid is parsed as a decimal long for each comparison, so it must be decimal;
                    // with no known video stream the choice is kept and 0 returned.
                    if (Long.parseLong(uid, 10) == oneStream.speakerUid) {
                        if (oneStream.bVideo == true) {
                            newStream = oneStream;
                            break;
                        }
                    }
                }

                if (newStream == null)
                    return 0;

                for (YYLiveStream oneStream : anchorStreams) {
                    if (Long.parseLong(uid, 10) == oneStream.speakerUid) {
                        if (oneStream.bVideo == true) {
                            alreadyPlay = true;
                            break;
                        }
                    }
                }

                // A stream not yet playing takes its canvas view and mode before it starts, so it
                // renders where setupRemoteVideo placed it.
                if (alreadyPlay == false) {
                    if (remoteCanvas != null) {
                        for (YRVideoCanvas oneCanvas : remoteCanvas) {
                            if (Long.parseLong(oneCanvas.mUid, 10) == newStream.speakerUid) {
                                newStream.toView = oneCanvas.mView;
                                newStream.scaleMode = oneCanvas.mRenderMode;
                            }
                        }
                    }

                    startStreams.add(newStream);
                    anchorStreams.add(newStream);
                }
            }
            if (isJoinChannel) {
                YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(startStreams, null);
            }
        } else {
            ArrayList<YYLiveStream> stopStreams = new ArrayList<YYLiveStream>(0); //保证顺序, 一条流
            synchronized (streamLock) {
                for (YYLiveStream oneStream : anchorStreams) {
                    if (Long.parseLong(uid, 10) == oneStream.speakerUid) {
                        if (oneStream.bVideo == true) {
                            stopStreams.add(oneStream);
                        }
                    }
                }
                for (YYLiveStream oneStream : stopStreams) {
                    anchorStreams.remove(oneStream);
                }
            }

            if (isJoinChannel) {
                YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(stopStreams, null);
            }

        }

        return 0;
    }

    /**
     * 取消或恢复订阅所有远端视频流
     */
    public int muteAllRemoteVideoStreams(boolean mute) {
        // An unchanged state returns 0 before the video checks; otherwise -2 when video is
        // disabled or isThunder.
        if (isMuteAllVideo == mute)
            return 0;

        YYLiveLog.info("yrtc", "muteAllRemoteVideoStream  mute:" + mute + " isEnableVideo:" + isEnableVideo);
        if (!isEnableVideo || isThunder)
            return -2;
        isMuteAllVideo = mute;
        // Per-uid video choices are cleared, so afterwards every remote video stream follows the
        // global state.
        uidMuteVideoList.clear();
        if (mute) {
            ArrayList<YYLiveStream> stopStreams = new ArrayList<YYLiveStream>(0); //保证顺序
            synchronized (streamLock) {
                for (YYLiveStream oneStream : anchorStreams) {
                    if (oneStream.bVideo == true) {
                        stopStreams.add(oneStream);
                    }
                }
                for (YYLiveStream oneStream : stopStreams) {
                    anchorStreams.remove(oneStream);
                }
            }
            if (isJoinChannel) {
                YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(stopStreams, null);
            }
        } else {
            ArrayList<YYLiveStream> startStreams = new ArrayList<YYLiveStream>(0); //保证顺序
            synchronized (streamLock) {
                for (YYLiveStream oneStream : wholeStreams) {
                    boolean isPlaying = false;
                    if (oneStream.bVideo == true) {
                        for (YYLiveStream anStream : anchorStreams) {
                            if (anStream.speakerUid == oneStream.speakerUid) {
                                if (anStream.bVideo == true) {
                                    isPlaying = true;
                                    break;
                                }
                            }
                        }

                        if (!isPlaying) {
                            if (remoteCanvas != null) {
                                for (YRVideoCanvas oneCanvas : remoteCanvas) {
                                    if (Long.parseLong(oneCanvas.mUid, 10) == oneStream.speakerUid) {
                                        oneStream.toView = oneCanvas.mView;
                                        oneStream.scaleMode = oneCanvas.mRenderMode;
                                    }
                                }
                            }

                            startStreams.add(oneStream);
                            anchorStreams.add(oneStream);
                        }
                    }
                }
            }
            if (isJoinChannel) {
                YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(startStreams, null);
            }
        }

        return 0;
    }

    /**
     * 设置默认是否订阅所有远端视频流
     */
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        // -1 on the isThunder path or with video disabled; otherwise the same as
        // muteAllRemoteVideoStreams.
        if (isThunder || !isEnableVideo)
            return -1;
        return muteAllRemoteVideoStreams(mute);
    }

    /**
     * 注册音频帧回调
     */
    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        // Forwards the observer to the native API and returns its result.
        return YYLiveAPI.sharedInstance().registerAudioFrameObserver(observer);
    }

    /**
     * 设置音频采集数据参数
     */
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int sampleNumPerCall) {
        // Forwards the capture frame format to the native API and returns its result.
        return YYLiveAPI.sharedInstance().setRecordingAudioFrameParameters(sampleRate, channel, mode, sampleNumPerCall);
    }

    /**
     * 设置音频放音数据参数
     */
    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int sampleNumPerCall) {
        // Forwards the playback frame format to the native API and returns its result.
        return YYLiveAPI.sharedInstance().setPlaybackAudioFrameParameters(sampleRate, channel, mode, sampleNumPerCall);
    }

    /**
     * 设置自定义视频源
     */
    public int setVideoSource(IVideoSource videoSource) {
        YYLiveLog.info("yrtc", "setVideoSource  isThunder:" + isThunder + " isEnableVideo:" + isEnableVideo + "videoSource == null ?" + (videoSource == null));
        // -2 when video is disabled or isThunder.
        if (!isEnableVideo || isThunder) {
            return -2;
        }

        // null detaches the custom capture; a ScreenRecordSource attaches its screen capture and
        // any other source is wrapped in ExternalVideoSource. isOtherSource lets video publish
        // without a preview.
        if (videoSource == null) {
            YYLiveAPI.sharedInstance().getPublishChannel().attachVideoCapture(null);
            isOtherSource = false;
        } else if (videoSource instanceof ScreenRecordSource) {
            YYLiveAPI.sharedInstance().getPublishChannel().attachVideoCapture(((ScreenRecordSource) videoSource).mScreenCapture);
            isOtherSource = true;
        } else {
            ExternalVideoSource extern = new ExternalVideoSource(videoSource);
            YYLiveAPI.sharedInstance().getPublishChannel().attachVideoCapture(extern);
            isOtherSource = true;
        }

        return 0;
    }

    /**
     * Read by NotificationHandler to decide whether play status reports join and leave.
     */
    public boolean getIsThunder() {
        return isThunder;
    }

    /**
     * No-op when not publishing; the isThunder path stops the published stream while the channel
     * path only turns audio off on the publish channel.
     */
    private void tryStopPublish() {
        if (isThunder) {
            if (mBAudioPublish) {
                YYLiveAPI.sharedInstance().getPublisher().stopPublishAudio();
                mBAudioPublish = false;
                mAudioStreamName = "";
            }
        } else {
            if (mBAudioPublish) {
                YYLiveAPI.sharedInstance().getPublishChannel().setAudioEnable(false);
                mBAudioPublish = false;
                mAudioStreamName = "";
            }
        }
    }

    /**
     * No-op when video is not published.
     */
    private void tryStopVideoPublish() {
        if (mBVideoPublish) {
            YYLiveAPI.sharedInstance().getPublishChannel().setVideoEnable(false);
            mBVideoPublish = false;
            mVideoStreamName = "";
        }
    }

    /**
     * True only when BigDecimal parses the text and its canonical form is all digits: "007"
     * becomes "7" and passes, while "-5", "1.0", "1e3" (becomes "1E+3") and null fail.
     */
    private boolean isNumeric(String strNum) {
        Pattern pattern = Pattern.compile("^\\d+$");
        String bigStr;
        try {
            bigStr = new BigDecimal(strNum).toString();
        } catch (Exception e) {
            return false;
        }

        Matcher isNum = pattern.matcher(bigStr);
        if (!isNum.matches()) {
            return false;
        }

        return true;
    }

    /**
     * isThunder path unsubscribes the "g_" group; the channel path stops every playing audio
     * stream and drops it from anchorStreams.
     */
    private void tryStopSubscribe() {
        if (isThunder) {
            if (mBGroupSubscribe) {
                ArrayList<YYLiveGroup> audioGroup = new ArrayList<YYLiveGroup>(0);
                YYLiveGroup oneGroup = new YYLiveGroup();
                oneGroup.appId = mChannelAppId;
                oneGroup.groupName = "g_" + mChannelName;
                audioGroup.add(oneGroup);

                YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(null, audioGroup);
                mBGroupSubscribe = false;
            }
        } else {
            ArrayList<YYLiveStream> stopStreams = new ArrayList<YYLiveStream>(0);
            for (YYLiveStream oneStream : anchorStreams) {
                if (!oneStream.bVideo) {
                    stopStreams.add(oneStream);
                }
            }
            if (stopStreams.size() > 0) {
                for (YYLiveStream oneStream : stopStreams) {
                    anchorStreams.remove(oneStream);
                }
                YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(stopStreams, null);
            }
        }
    }

    private void tryStopVideoSubscribe() {
        ArrayList<YYLiveStream> stopStreams = new ArrayList<YYLiveStream>(0);

        // Collects, stops and removes under the lock; the stop call is made even when no video
        // stream is playing.
        synchronized (streamLock) {
            for (YYLiveStream oneStream : anchorStreams) {
                if (oneStream.bVideo) {
                    stopStreams.add(oneStream);
                }
            }
            YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(stopStreams, null);
            for (YYLiveStream oneStream : stopStreams) {
                anchorStreams.remove(oneStream);
            }
        }
    }

    /**
     * Runs stopPreview when previewing or when the camera was only released, then clears both
     * flags whatever stopPreview did.
     */
    private void tryStopVideoPreview() {
        if (isPreview || mBOnlyReleaseCamera) {
            stopPreview();
            isPreview = false;
            mBOnlyReleaseCamera = false;
        }
    }


    private void addUid2String(int iUid, String sUid) {
        // Any older int for the same string is removed first, so a string keeps one int: (5,"a")
        // then (6,"a") leaves only 6 to "a"; a new string for an existing int replaces it.
        removeUid2String(sUid);

        synchronized (this) {
            mUidToStringMap.put(Integer.valueOf(iUid), sUid);
        }
    }

    /**
     * Returns null when the int has no mapping.
     */
    private String getStringUid(int iUid) {
        synchronized (this) {
            return mUidToStringMap.get(Integer.valueOf(iUid));
        }
    }

    /**
     * Reverse lookup by linear scan; returns 0 for null, empty or unmapped strings, which callers
     * treat as no mapping.
     */
    private int getIntUid(String sUid) {
        synchronized (this) {
            int iUid = 0;

            if (sUid != null && sUid.length() != 0) {
                Iterator<Integer> iter = mUidToStringMap.keySet().iterator();

                while (iter.hasNext()) {
                    Integer key = iter.next();
                    if (sUid.equals(mUidToStringMap.get(key))) {
                        iUid = key.intValue();
                        break;
                    }
                }
            }

            return iUid;
        }
    }

    /**
     * Removes the mapping for one int key, if present.
     */
    private void removeUid2String(int iUid) {
        synchronized (this) {
            mUidToStringMap.remove(Integer.valueOf(iUid));
        }
    }

    /**
     * Stops after the first removal, since continuing to iterate a HashMap's key set after
     * removing from the map throws ConcurrentModificationException.
     */
    private void removeUid2String(String sUid) {
        synchronized (this) {
            if (sUid != null && sUid.length() != 0) {
                Iterator<Integer> iter = mUidToStringMap.keySet().iterator();
                Integer key;
                while (iter.hasNext()) {
                    key = iter.next();
                    if (sUid.equals(mUidToStringMap.get(key))) {
                        mUidToStringMap.remove(key);
                        break;
                    }
                }

            }

        }
    }

    /**
     * Called by leaveChannel so string uid mappings do not carry into the next channel.
     */
    private void removeAllUid2String() {
        synchronized (this) {
            mUidToStringMap.clear();
        }
    }

    /**
     * Called by destroy to return statics to their pre-create state, so the next create builds a
     * new handler and reads a new event handler; remaining file players are destroyed and the
     * instance is dropped right after.
     */
    private void resetRtcEngine() {
        //reset statics
        mHandler = null;
        sMyAppId = 0;
        sMySceneId = 0;
        mRtcEventHandler = null;
        mHttpsRequestHandler = null;
        mMyUid = 0;
        mIs32bitUid = false;
        mMyStrUid = "";
        mUidToStringMap = new HashMap<Integer, String>();

        mLogLevel = 0;
        mLogPath = "";
        mYyLogCallback = null;
        mBGroupSubscribe = false;
        mBAudioPublish = false;
        mChannelAppId = 0;
        mChannelName = "";
        mChannelProfile = 0;
        mAudioProfile = 0;
        mCommutMode = 0;
        mScenarioMode = 0;

        s_playVolumeNotifyCount = 0; //统计音量通知数目
        s_playDataNotifyCount = 0;   //统计音频播放数据通知数目
        mBEnablePlayDataIndication = false; //是否使能音频播放数据通知

        mEqGains = new int[11];
        mBEnableEqualizer = false;
        mBEnableCompressor = false;
        mBEnableLimiter = false;
        mBEnableReverbEx = false;
        mReverbExGains = new ReverbExParameter();
        mCompressorGains = new CompressorParam();
        mLimiterGains = new LimterParam();

        for (YYLiveAudioFilePlayer audioFilePlayer : mAudioFilePlayerSet) {
            audioFilePlayer.destroyAudioFilePlayer();
        }
        mAudioFilePlayerSet.clear();
        accompanyType = -1;
    }

    /**
     * Null becomes an empty string so log formatting never sees null.
     */
    private String getPrintString(String data) {
        String tmpData = "";
        if (data != null) {
            tmpData = data;
        }
        return tmpData;
    }

    private String getPrintString(byte[] data) {
        String tmpData = "";
        if (data != null) {
            // Array toString gives the type and identity hash, not the bytes, so a token's
            // contents do not reach the log.
            tmpData = data.toString();
        }
        return tmpData;
    }

    /**
     * Null becomes an empty string; anything else is logged through its toString.
     */
    private String getPrintString(Object object) {
        String tmpData = "";
        if (object != null) {
            tmpData = object.toString();
        }
        return tmpData;
    }

    /**
     * Video counts as muted when disabled; otherwise a per-uid choice wins over the global flag,
     * so with isMuteAllVideo true and "42" set to false, uid 42 plays.
     */
    private boolean isMuteVideoStreamWithUid(long uid) {
        if (!isEnableVideo)
            return true;

        Boolean isMute = uidMuteVideoList.get(String.valueOf(uid));
        if (isMute != null)
            return isMute;

        return isMuteAllVideo;
    }

    /**
     * Audio counts as muted when disabled; otherwise the per-uid choice keyed by decimal uid text
     * wins, then isMuteAllAudio decides.
     */
    private boolean isMuteAudioStreamWithUid(long uid) {
        if (!isEnableAudio)
            return true;

        Boolean isMute = uidMuteAudioList.get(String.valueOf(uid));
        if (isMute != null)
            return isMute;

        return isMuteAllAudio;
    }
}
