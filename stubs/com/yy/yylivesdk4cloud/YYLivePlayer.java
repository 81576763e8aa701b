/*
 * Stand-in for the native YY media SDK's player: keeps what it is told in YYLiveAPI.told, remembers
 * the streams it plays and posts a play status for each stream and group it starts (0) or stops (2).
 */
package com.yy.yylivesdk4cloud;

import java.util.ArrayList;

public class YYLivePlayer {
    private final ArrayList<YYLiveStream> mPlaying = new ArrayList<>();

    private static void keep(String call, Object... args) {
        YYLiveAPI.sharedInstance().keep(call, args);
    }

    synchronized void forget() {
        mPlaying.clear();
    }

    /** The streams playing now, in the order they started. */
    public synchronized ArrayList<YYLiveStream> playing() {
        return new ArrayList<>(mPlaying);
    }

    public synchronized void startPlayStreams(ArrayList<YYLiveStream> streams, ArrayList<YYLiveGroup> groups) {
        keep("startPlayStreams", copy(streams), groups);
        if (streams != null) {
            for (YYLiveStream stream : streams) {
                stream.startSubscribeTime = System.currentTimeMillis();
                if (!mPlaying.contains(stream)) {
                    mPlaying.add(stream);
                }
                YYLiveAPI.sharedInstance().post(2, new YYLiveNotification.PlayStatusInfo(stream, 0));
            }
        }
        postGroups(groups, 0);
    }

    public synchronized void stopPlayStreams(ArrayList<YYLiveStream> streams, ArrayList<YYLiveGroup> groups) {
        keep("stopPlayStreams", copy(streams), groups);
        if (streams != null) {
            for (YYLiveStream stream : streams) {
                mPlaying.remove(stream);
                YYLiveAPI.sharedInstance().post(2, new YYLiveNotification.PlayStatusInfo(stream, 2));
            }
        }
        postGroups(groups, 2);
    }

    private static ArrayList<YYLiveStream> copy(ArrayList<YYLiveStream> streams) {
        return streams == null ? null : new ArrayList<>(streams);
    }

    private static void postGroups(ArrayList<YYLiveGroup> groups, int status) {
        if (groups != null) {
            for (YYLiveGroup group : groups) {
                YYLiveStream stream = new YYLiveStream();
                stream.streamName = group.groupName;
                stream.appId = group.appId;
                YYLiveAPI.sharedInstance().post(2, new YYLiveNotification.PlayStatusInfo(stream, status));
            }
        }
    }

    /** The playing stream of that speaker, its video stream when it has one. */
    public synchronized YYLiveStream getSubscribeStreamByUid(long uid) {
        YYLiveStream found = null;
        for (YYLiveStream stream : mPlaying) {
            if (stream.speakerUid == uid && (found == null || stream.bVideo)) {
                found = stream;
            }
        }
        return found;
    }

    public synchronized void setSubscribeStreamWHByUid(long uid, int width, int height) {
        YYLiveStream stream = getSubscribeStreamByUid(uid);
        if (stream != null) {
            stream.width = width;
            stream.height = height;
        }
    }

    public void enableLoudSpeaker(boolean enable) {
        keep("enableLoudSpeaker", enable);
    }

    public boolean getLoudSpeakerEnabled() {
        Object[] told = YYLiveAPI.sharedInstance().told("enableLoudSpeaker");
        return told != null && (Boolean) told[0];
    }

    public boolean setSpeakerVolume(int volume) {
        keep("setSpeakerVolume", volume);
        return true;
    }

    public boolean setPlayVolume(int volume, YYLiveStream stream) {
        keep("setPlayVolume", volume, stream.speakerUid);
        return true;
    }

    public void enableAllMute(boolean mute) {
        keep("enableAllMute", mute);
    }

    public void enableMute(boolean mute, String uid) {
        keep("enableMute", mute, uid);
    }

    public void enableMute(boolean mute, YYLiveStream stream) {
        keep("enableMuteStream", mute, stream.speakerUid);
    }
}
