/*
 * Checks the engine's life cycle and channel handling: creating, destroying and creating again,
 * routing log lines, channel profile and area settings, and joining and leaving with good and bad
 * channel names and uids. Each test drives the engine that the base class built. It then lets the
 * main looper run with idle(), so that posted notifications reach the recording event handler.
 * Finally it compares the recorded events with what the native API was told, which told() reports
 * as the arguments of the last call of each name only.
 */
package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The engine and the channel. */
public class EngineChannelTest extends EngineTestBase {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the log file
     * written below never outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void createDestroyAndCreateAgain() {
        assertEquals(api.getVersion(), YYLiveRtcEngine.getSdkVersion());
        // A second create keeps the first engine, app id and event handler.
        assertSame(engine, YYLiveRtcEngine.create(RuntimeEnvironment.getApplication(), "8", 0, new YYLiveRtcEventHandler() {
        }));
        // The base class created the engine with app id "7", and the recorded argument is still 7,
        // so the second create with "8" never reached initWithAppId.
        assertEquals(7, told("initWithAppId").get(0));
        joinRoom1(false);
        engine.leaveChannel();
        // joinRoom1 clears the events after its join, so only the leave remains here.
        assertEquals(List.of("leave"), events);

        YYLiveRtcEngine.destroy();
        // After destroy the native API holds nothing told, so initWithAppId reads null until a new
        // engine is made.
        assertNull(told("initWithAppId"));
        // The new engine reuses recorder, so events keeps the earlier "leave", and the main looper
        // is the one idle() runs.
        YYLiveRtcEngine again = YYLiveRtcEngine.createWithLoop(RuntimeEnvironment.getApplication(), "8", 0, recorder, Looper.getMainLooper());
        assertNotSame(engine, again);
        assertEquals(8, told("initWithAppId").get(0));
        engine = again;
        engine.joinChannel(null, "room2", null, "1002", true);
        idle();
        assertEquals(List.of("leave", "join room2 1002 0"), events);
    }

    @Test
    public void logLinesReachFileAndCallbackAboveTheFilter() throws Exception {
        File file = folder.newFile("sdk.log");
        Files.writeString(file.toPath(), "earlier\n");
        List<String> lines = new ArrayList<>();
        // With filter 1, setArea's line passes to both the file and the callback, while the info
        // line of setLocalRenderMode reaches neither.
        YYLiveRtcEngine.setLogFilter(1);
        YYLiveRtcEngine.setLogFile(file.getPath());
        YYLiveRtcEngine.setLogCallback(lines::add);

        engine.setArea(1);
        engine.setLocalRenderMode(1); // an info line, below the filter
        assertEquals(List.of("yrtc: setArea: area=1"), lines);
        // The file already held "earlier\n" and the new line follows it, so setting the log file
        // appends rather than truncates.
        assertEquals("earlier\nyrtc: setArea: area=1\n", Files.readString(file.toPath()));
    }

    @Test
    public void sceneProfileAndArea() {
        engine.setSceneId(5);
        assertEquals(List.of(5L), told("setSceneId"));
        // Outside a channel the call returns the profile: 2 turns thunder mode on, and low latency
        // is set true for (2, 1) and false for (0, 0).
        assertEquals(2, engine.setChannelProfile(2, 1));
        assertTrue(engine.getIsThunder());
        assertEquals(List.of(true), told("enableLowLatency"));
        assertEquals(0, engine.setChannelProfile(0, 0));
        assertFalse(engine.getIsThunder());
        assertEquals(List.of(false), told("enableLowLatency"));

        joinRoom1(false);
        // Inside a channel the profile can't change: the call gives -2 and thunder mode stays off.
        assertEquals(-2, engine.setChannelProfile(2, 1));
        assertFalse(engine.getIsThunder());

        // Area 1 reaches the native side as area type 100, while an area out of range, such as 9,
        // gives -1 yet still sets the native type to 0.
        assertEquals(0, engine.setArea(1));
        assertEquals(List.of(100), told("setAreaType"));
        assertEquals(-1, engine.setArea(9));
        assertEquals(List.of(0), told("setAreaType"));
    }

    @Test
    public void joinThenLeaveReportsBoth() {
        assertEquals(0, engine.joinChannel(null, "room1", null, "1001", true));
        idle();
        assertEquals(List.of("join room1 1001 0"), events);
        // In 32-bit mode the native joinChannel gets the channel, the uid string and type 1, and
        // joinMedia gets the uid as the number 1001.
        assertEquals(List.of("room1", "1001", 1), told("joinChannel"));
        assertEquals(List.of(1001L), told("joinMedia"));

        byte[] token = {1, 2};
        assertEquals(0, engine.renewToken(token));
        // The same token array is passed on, as assertSame checks.
        assertSame(token, told("updateToken").get(0));

        assertEquals(0, engine.leaveChannel());
        // A second leave with no channel joined gives -2 and adds no event.
        assertEquals(-2, engine.leaveChannel());
        assertEquals(List.of("join room1 1001 0", "leave"), events);
    }

    @Test
    public void joinRefusesBadChannelsAndUids() {
        // A name with a space, an empty name or a name of 65 characters gives -1, an empty uid
        // gives -2, and a non-numeric uid in 32-bit mode gives -4; none of them reaches the native
        // side or the handler.
        assertEquals(-1, engine.joinChannel(null, "room 1", null, "1001", true));
        assertEquals(-1, engine.joinChannel(null, "", null, "1001", true));
        assertEquals(-1, engine.joinChannel(null, "r".repeat(65), null, "1001", true));
        assertEquals(-2, engine.joinChannel(null, "room1", null, "", true));
        assertEquals(-4, engine.joinChannel(null, "room1", null, "alice", true));
        idle();
        assertTrue(events.isEmpty());
        assertNull(told("joinChannel"));

        // A string uid is fine outside the 32-bit mode.
        assertEquals(0, engine.joinChannel(null, "Room_1-" + "r".repeat(57), null, "alice", false));
        idle();
        // The 64-character name ("Room_1-" is 7 characters, plus 57) with an underscore and a
        // hyphen passes, and joinMedia takes the string uid with two zero numbers.
        assertEquals(List.of("alice", 0L, 0L), told("joinMedia"));
        assertEquals(1, events.size());
    }

    @Test
    public void thunderModeJoinsAndLeavesThroughTheAudioGroup() {
        engine.setChannelProfile(2, 0);
        assertEquals(0, engine.joinChannel(null, "room1", null, "1001", true));
        // setVoiceOnlySdk is told before idle() runs, so thunder mode sets it at once, ahead of
        // the join event.
        assertEquals(List.of(true), told("setVoiceOnlySdk"));
        idle();
        assertEquals(List.of("join room1 1001 0"), events);
        // startPlayStreams gets the audio group as its second argument, named "g_" plus the
        // channel and carrying the engine's app id 7.
        List<?> groups = (List<?>) told("startPlayStreams").get(1);
        assertEquals("g_room1", ((YYLiveGroup) groups.get(0)).groupName);
        assertEquals(7, ((YYLiveGroup) groups.get(0)).appId);

        assertEquals(0, engine.leaveChannel());
        idle();
        assertEquals(List.of("join room1 1001 0", "leave"), events);
        assertEquals("g_room1", ((YYLiveGroup) ((List<?>) told("stopPlayStreams").get(1)).get(0)).groupName);
        // An empty list, not null, shows that leaveMedia was called, with no arguments.
        assertEquals(List.of(), told("leaveMedia"));
    }
}
