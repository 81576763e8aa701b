/*
 * Each step is followed by idling the shadow main looper, so anything the engine queued for the
 * main thread runs before the next step. This includes the handler callbacks, which print here.
 * Without the idle calls, the join and stream output would still be waiting in the queue when
 * leaveChannel runs. The network's part is played by posting a notification directly through
 * YYLiveAPI.sharedInstance().
 */
package com.yy.yylivesdk4cloud.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.yylivesdk4cloud.YYLiveAPI;
import com.yy.yylivesdk4cloud.YYLiveNotification;
import com.yy.yylivesdk4cloud.YYLiveRtcEngine;
import com.yy.yylivesdk4cloud.YYLiveRtcEventHandler;
import com.yy.yylivesdk4cloud.YYLiveStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The library's example, run under Robolectric (its Android host) with stubs/ standing in for the
 * native SDK: an app joins channel room1 as uid 1001, hears remote user 2002 start publishing
 * audio, leaves and destroys the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class YYLiveExample {

    @Test
    public void run() {
        // Callbacks not overridden here fall back to YYLiveRtcEventHandler's empty bodies and are
        // dropped.
        YYLiveRtcEngine engine = YYLiveRtcEngine.create(RuntimeEnvironment.getApplication(), "1", 0,
                new YYLiveRtcEventHandler() {
                    @Override
                    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
                        System.out.println("onJoinChannelSuccess channel=" + channel + " uid=" + uid + " elapsed=" + elapsed);
                    }

                    @Override
                    public void didAudioMuted(String uid, boolean muted) {
                        System.out.println("didAudioMuted uid=" + uid + " muted=" + muted);
                    }

                    @Override
                    public void onLeaveChannel(RtcStats stats) {
                        System.out.println("onLeaveChannel");
                    }
                });
        System.out.println("sdk version " + YYLiveRtcEngine.getSdkVersion());

        System.out.println("joinChannel returned " + engine.joinChannel(null, "room1", null, "1001", true));
        // Drains what joinChannel queued, so its callback runs before the stream list is posted.
        shadowOf(Looper.getMainLooper()).idle();

        // The network's part: remote user 2002 publishes an audio stream in room1.
        YYLiveStream stream = new YYLiveStream();
        // The name follows the form the engine gives its own published audio, as AudioTest's
        // a_1001_room1 shows.
        stream.streamName = "a_2002_room1";
        stream.speakerUid = 2002;
        ArrayList<YYLiveStream> streams = new ArrayList<>();
        streams.add(stream);
        // 24 is StreamsNotify's case number. The list stands for the whole set of streams now in
        // room1: AudioTest shows that a stream left out of a later list is stopped.
        YYLiveAPI.sharedInstance().post(24, new YYLiveNotification.StreamsNotify("room1", streams));
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("leaveChannel returned " + engine.leaveChannel());
        // destroy is static. AudioTest shows it also destroys audio file players that are still
        // alive.
        YYLiveRtcEngine.destroy();
        System.out.println("engine destroyed");
    }
}
