/*
 * Groups one payload class per native notification, each holding what was reported and exposing it
 * through getters. The exceptions are YYVolumeInfo and YYAudioCaptureVolume, which use public
 * mutable fields. The constructors store the arrays, lists and maps they are given by reference,
 * so a payload shares them with whoever built it, and later changes through those references show
 * through. StreamsNotify reuses PublishChannelStreamInfo's shape, so code written for one takes
 * both. RunTimeInfo and YYVolumeInfo have no case number of their own and appear only nested
 * inside PublishRunTimeInfo and AudioVolumeInfo.
 */
package com.yy.yylivesdk4cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 原生SDK的通知。Each arrives as a Message whose what is its case number in the engine's
 * NotificationHandler and whose obj is one of these classes.
 */
public class YYLiveNotification {

    /*6: 业务鉴权结果*/
    public static class BizAuthResult {
        private final boolean mPublishAuth;
        private final YYLiveStream mAuthStream;
        private final YYLiveGroup mAuthGroup;
        private final int mBizAuthResult;

        public BizAuthResult(boolean publishAuth, YYLiveStream authStream, YYLiveGroup authGroup, int bizAuthResult) {
            mPublishAuth = publishAuth;
            mAuthStream = authStream;
            mAuthGroup = authGroup;
            mBizAuthResult = bizAuthResult;
        }

        public boolean isPublishAuth() {
            return mPublishAuth;
        }

        public YYLiveStream getAuthStream() {
            return mAuthStream;
        }

        public YYLiveGroup getAuthGroup() {
            return mAuthGroup;
        }

        public int getBizAuthResult() {
            return mBizAuthResult;
        }
    }

    /*7: sdk鉴权结果*/
    public static class SdkAuthResult {
        private final int mAppId;
        /**
         * A long here, while UidInt2String carries the numeric uid as an int, so a uid above
         * Integer.MAX_VALUE fits this field but not that one.
         */
        private final long mUid;
        private final int mSdkAuthResult;

        public SdkAuthResult(int appId, long uid, int sdkAuthResult) {
            mAppId = appId;
            mUid = uid;
            mSdkAuthResult = sdkAuthResult;
        }

        public int getAppId() {
            return mAppId;
        }

        public long getUid() {
            return mUid;
        }

        public int getSdkAuthResult() {
            return mSdkAuthResult;
        }
    }

    /*0: 流推送状态*/
    public static class PublishStatusInfo {
        /**
         * Identifies the stream by name, the same key YYLiveStream.equals compares, so it can be
         * matched against a stream list.
         */
        private final String mStreamName;
        private final int mStatus;

        public PublishStatusInfo(String streamName, int status) {
            mStreamName = streamName;
            mStatus = status;
        }

        public String getStreamName() {
            return mStreamName;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /*推流运行信息*/
    public static class RunTimeInfo {
        private final int mFps;
        private final int mBitrate;
        private final int mAudioBitrate;
        private final int mWidth;
        private final int mHeight;

        /**
         * The five ints are positional in the order fps, bitrate, audio bitrate, width, height;
         * swapping two still compiles, so callers must keep this order.
         */
        public RunTimeInfo(int fps, int bitrate, int audioBitrate, int width, int height) {
            mFps = fps;
            mBitrate = bitrate;
            mAudioBitrate = audioBitrate;
            mWidth = width;
            mHeight = height;
        }

        public int getFps() {
            return mFps;
        }

        public int getBitrate() {
            return mBitrate;
        }

        public int getAudioBitrate() {
            return mAudioBitrate;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /*1: 流推送信息*/
    public static class PublishRunTimeInfo {
        private final String mStreamName;
        private final RunTimeInfo mInfo;

        /**
         * Ties one RunTimeInfo to the stream it describes, by name only.
         */
        public PublishRunTimeInfo(String streamName, RunTimeInfo info) {
            mStreamName = streamName;
            mInfo = info;
        }

        public String getStreamName() {
            return mStreamName;
        }

        public RunTimeInfo getInfo() {
            return mInfo;
        }
    }

    /*2: 流播放状态，0 开始，2 停止，4 首帧*/
    public static class PlayStatusInfo {
        /**
         * Carries the whole stream object, unlike PublishStatusInfo, which has only the name.
         */
        private final YYLiveStream mStream;
        /**
         * Only 0, 2 and 4 have a stated meaning; any other int is stored unchanged, since nothing
         * here checks it.
         */
        private final int mStatus;

        public PlayStatusInfo(YYLiveStream stream, int status) {
            mStream = stream;
            mStatus = status;
        }

        public YYLiveStream getStream() {
            return mStream;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /*18: app消息发送失败*/
    public static class AppMsgDataFailedStatus {
        private final int mFailedStatus;

        public AppMsgDataFailedStatus(int failedStatus) {
            mFailedStatus = failedStatus;
        }

        public int getFailedStatus() {
            return mFailedStatus;
        }
    }

    /*一路播放流的音量与实际说话者*/
    public static class YYVolumeInfo {
        /**
         * A list rather than one uid, so a single played stream can report several speakers at
         * once.
         */
        public List<Long> mActualSpeakerUidList;
        public int mVolume;
        public long mPts;

        public YYVolumeInfo(List<Long> actualSpeakerUidList, int volume, long pts) {
            mActualSpeakerUidList = actualSpeakerUidList;
            mVolume = volume;
            mPts = pts;
        }
    }

    /*5: 播放音量*/
    public static class AudioVolumeInfo {
        /**
         * Keyed by Long. The map is the one passed in, so its iteration order and whether it can
         * be modified depend on the builder.
         */
        private final Map<Long, YYVolumeInfo> mVolumeInfos;

        public AudioVolumeInfo(Map<Long, YYVolumeInfo> volumeInfos) {
            mVolumeInfos = volumeInfos;
        }

        public Map<Long, YYVolumeInfo> getVolumeInfos() {
            return mVolumeInfos;
        }
    }

    /*9: uid 数字与字符串映射*/
    public static class UidInt2String {
        /**
         * Maps a numeric uid to a string uid. AudioTest posts (42, bob), after which
         * setRemoteAudioStreamsVolume("bob", 40) reaches setPlayVolume as 40 and 42L.
         */
        private final int mUidInt;
        private final String mUidString;

        public UidInt2String(int uidInt, String uidString) {
            mUidInt = uidInt;
            mUidString = uidString;
        }

        public int getUidInt() {
            return mUidInt;
        }

        public String getUidString() {
            return mUidString;
        }
    }

    /*22: 频道流信息*/
    public static class PublishChannelStreamInfo {
        private final String mChannelId;
        /**
         * getStreams returns this same list, so a receiver that modifies it changes it for every
         * holder.
         */
        private final ArrayList<YYLiveStream> mStreams;

        public PublishChannelStreamInfo(String channelId, ArrayList<YYLiveStream> streams) {
            mChannelId = channelId;
            mStreams = streams;
        }

        public String getChannelId() {
            return mChannelId;
        }

        public ArrayList<YYLiveStream> getStreams() {
            return mStreams;
        }
    }

    /*24: 频道内的流列表，与频道流信息同形*/
    public static class StreamsNotify extends PublishChannelStreamInfo {
        /**
         * Only the type differs from PublishChannelStreamInfo, so a receiver tells the two apart
         * by class or by case number, not by content.
         */
        public StreamsNotify(String channelId, ArrayList<YYLiveStream> streams) {
            super(channelId, streams);
        }
    }

    /*4: 采集音量*/
    public static class YYAudioCaptureVolume {
        public int mVolume;
        /**
         * A long here, while onCaptureVolumeIndication takes an int cpt, so passing it on needs a
         * narrowing cast that keeps only the low 32 bits.
         */
        public long mCpt;
        public int mMicVolume;

        public YYAudioCaptureVolume(int volume, long cpt, int micVolume) {
            mVolume = volume;
            mCpt = cpt;
            mMicVolume = micVolume;
        }
    }

    /*14: 音频播放数据*/
    public static class AudioDataInfo {
        /**
         * A long here, while onAudioPlayData takes the uid as a String, so it must be converted on
         * the way to the app.
         */
        private final long mUid;
        private final int mDuration;
        /**
         * cpt and pts are ints here but long in YYVolumeInfo and YYAudioCaptureVolume, so values
         * crossing between them need care.
         */
        private final int mCpt;
        private final int mPts;
        private final byte[] mData;

        public AudioDataInfo(long uid, int duration, int cpt, int pts, byte[] data) {
            mUid = uid;
            mDuration = duration;
            mCpt = cpt;
            mPts = pts;
            mData = data;
        }

        public long getUid() {
            return mUid;
        }

        public int getDuration() {
            return mDuration;
        }

        public int getCpt() {
            return mCpt;
        }

        public int getPts() {
            return mPts;
        }

        public byte[] getData() {
            return mData;
        }
    }

    /*15: 播放频谱数据*/
    public static class AudioPlaySpectrumData {
        private final byte[] mData;

        public AudioPlaySpectrumData(byte[] data) {
            mData = data;
        }

        public byte[] getData() {
            return mData;
        }
    }

    /*13: 播放画面分辨率变化*/
    public static class ResolutionChangeInfo {
        private final YYLiveStream mStream;
        private final int mWidth;
        private final int mHeight;

        public ResolutionChangeInfo(YYLiveStream stream, int width, int height) {
            mStream = stream;
            mWidth = width;
            mHeight = height;
        }

        public YYLiveStream getStream() {
            return mStream;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /*16: 采集pcm数据*/
    public static class AudioCapturePcmData {
        private final byte[] mData;
        /**
         * Stored apart from mData.length, and nothing here checks that the two agree.
         */
        private final int mDataSize;
        private final int mSampleRate;
        private final int mChannel;

        public AudioCapturePcmData(byte[] data, int dataSize, int sampleRate, int channel) {
            mData = data;
            mDataSize = dataSize;
            mSampleRate = sampleRate;
            mChannel = channel;
        }

        public byte[] getData() {
            return mData;
        }

        public int getDataSize() {
            return mDataSize;
        }

        public int getSampleRate() {
            return mSampleRate;
        }

        public int getChannel() {
            return mChannel;
        }
    }

    /*17: 远端发来的app消息*/
    public static class UserAppMsgData {
        /**
         * A long here, while onRecvUserAppMsgData takes the uid as a String.
         */
        private final long mUid;
        private final byte[] mData;

        public UserAppMsgData(long uid, byte[] data) {
            mUid = uid;
            mData = data;
        }

        public long getUid() {
            return mUid;
        }

        public byte[] getData() {
            return mData;
        }
    }

    /*19: 播放pcm数据*/
    public static class AudioRenderPcmData {
        private final byte[] mData;
        private final int mDataSize;
        /**
         * A long here, while AudioDataInfo keeps its duration as an int.
         */
        private final long mDuration;
        private final int mSampleRate;
        private final int mChannel;

        public AudioRenderPcmData(byte[] data, int dataSize, long duration, int sampleRate, int channel) {
            mData = data;
            mDataSize = dataSize;
            mDuration = duration;
            mSampleRate = sampleRate;
            mChannel = channel;
        }

        public byte[] getData() {
            return mData;
        }

        public int getDataSize() {
            return mDataSize;
        }

        public long getDuration() {
            return mDuration;
        }

        public int getSampleRate() {
            return mSampleRate;
        }

        public int getChannel() {
            return mChannel;
        }
    }

    /*23: 原生侧请求发起HTTPS请求*/
    public static class InitiateHttpsRequest {
        /**
         * YYLiveHttpsRequestHandler.send takes this URL as the GET target.
         */
        private final String mReqUrl;
        /**
         * Echoed back unchanged with the response, so the native side can match each answer to its
         * request.
         */
        private final int mTarget;

        public InitiateHttpsRequest(String reqUrl, int target) {
            mReqUrl = reqUrl;
            mTarget = target;
        }

        public String getReqUrl() {
            return mReqUrl;
        }

        public int getTarget() {
            return mTarget;
        }
    }
}
