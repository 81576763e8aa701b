/*
 * Gives each test a freshly created engine and a record of what it does. The engine is made before
 * each test with app id "7" and the Recorder handler, and it is destroyed afterwards, so the
 * shared native API forgets what it was told. Helpers post notifications as the network would and
 * then idle the main looper so that the engine handles them. told() turns the native API's last
 * arguments for a call into a list, and Recorder writes each callback as one short string into
 * events, which the tests compare in order.
 */
package com.yy.yylivesdk4cloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Creates the engine as an app does, records what its event handler hears, destroys it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase {
    protected final YYLiveAPI api = YYLiveAPI.sharedInstance();
    protected final List<String> events = new ArrayList<>();
    protected final Recorder recorder = new Recorder();
    /**
     * Not final, because tests replace it after destroying and creating again.
     */
    protected YYLiveRtcEngine engine;

    @Before
    public void createEngine() {
        engine = YYLiveRtcEngine.create(RuntimeEnvironment.getApplication(), "7", 0, recorder);
    }

    @After
    public void destroyEngine() {
        YYLiveRtcEngine.destroy();
    }

    protected static void idle() {
        // Robolectric's main looper runs nothing posted until idled; this runs every task due now
        // without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a notification as the network or a device would, and lets the engine handle it. */
    protected void network(int what, Object notification) {
        // post drops the notification when no handler is registered, for example after destroy.
        api.post(what, notification);
        idle();
    }

    protected void joinRoom1(boolean thunder) {
        if (thunder) {
            engine.setChannelProfile(2, 0);
        }
        // Joins "room1" as uid "1001" in 32-bit mode, then clears the events so that a test sees
        // only what follows the join.
        engine.joinChannel(null, "room1", null, "1001", true);
        idle();
        events.clear();
    }

    protected static YYLiveStream stream(long uid, boolean video) {
        YYLiveStream stream = new YYLiveStream();
        // Names are "v_" or "a_" plus the uid; for example, stream(2002, true) is "v_2002", as the
        // expected log lines show.
        stream.streamName = (video ? "v_" : "a_") + uid;
        stream.speakerUid = uid;
        stream.bVideo = video;
        return stream;
    }

    /** The server's list of the streams now in a channel. */
    protected void streamsIn(String channel, YYLiveStream... streams) {
        // Case 24 is the same stream-list notification that the native joinChannel posts; the
        // streams are copied into a resizable ArrayList.
        network(24, new YYLiveNotification.StreamsNotify(channel, new ArrayList<>(Arrays.asList(streams))));
    }

    protected List<YYLiveStream> playing() {
        return api.getPlayer().playing();
    }

    protected List<Object> told(String call) {
        Object[] args = api.told(call);
        // Null means the call never came, while an empty list means it came with no arguments.
        return args == null ? null : Arrays.asList(args);
    }

    /**
     * Callbacks that are not overridden here are not recorded, so any event a test expects must be
     * written by one of these methods.
     */
    protected class Recorder extends YYLiveRtcEventHandler {
        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            events.add("join " + channel + " " + uid + " " + elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            events.add("leave");
        }

        @Override
        public void onBizAuthResult(boolean bPublish, int result) {
            events.add("bizAuth " + bPublish + " " + result);
        }

        @Override
        public void onSdkAuthResult(int result) {
            events.add("sdkAuth " + result);
        }

        @Override
        public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
            events.add("firstFrame " + uid + " " + width + "x" + height + " " + elapsed);
        }

        @Override
        public void onVideoSizeChanged(long uid, int width, int height, int rotation) {
            events.add("size " + uid + " " + width + "x" + height);
        }

        @Override
        public void onSendAppMsgDataFailedStatus(int status) {
            events.add("msgFailed " + status);
        }

        @Override
        public void onRecvUserAppMsgData(byte[] data, String uid) {
            // new String uses the platform charset; the tests send ASCII text, which decodes the
            // same under the usual charsets.
            events.add("msg " + uid + " " + new String(data));
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            StringBuilder text = new StringBuilder("volume " + totalVolume);
            for (AudioVolumeInfo speaker : speakers) {
                // Each speaker is written as uid=volume@pts; for example, 2002=30@5.
                text.append(" ").append(speaker.uid).append("=").append(speaker.volume).append("@").append(speaker.pts);
            }
            events.add(text.toString());
        }

        @Override
        public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {
            events.add("captureVolume " + totalVolume + " " + cpt + " " + micVolume);
        }

        @Override
        public void onAudioPlayData(byte[] data, int cpt, int pts, String uid, int duration) {
            events.add("playData " + uid + " " + data.length + " " + cpt + " " + pts + " " + duration);
        }

        @Override
        public void onAudioPlaySpectrumData(byte[] data) {
            events.add("spectrum " + data.length);
        }

        @Override
        public void onAudioCapturePcmData(byte[] data, int dataSize, int sampleRate, int channel) {
            events.add("capturePcm " + dataSize + " " + sampleRate + " " + channel);
        }

        @Override
        public void onAudioRenderPcmData(byte[] data, int dataSize, long duration, int sampleRate, int channel) {
            events.add("renderPcm " + dataSize + " " + duration + " " + sampleRate + " " + channel);
        }

        @Override
        public void didAudioMuted(String uid, boolean muted) {
            events.add("audioMuted " + uid + " " + muted);
        }

        @Override
        public void didVideoMuted(String uid, boolean muted) {
            events.add("videoMuted " + uid + " " + muted);
        }
    }
}
