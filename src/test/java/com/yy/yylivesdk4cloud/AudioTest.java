package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/** Jobs 6 to 13: publishing, playing and shaping audio. */
public class AudioTest extends EngineTestBase {

    @Test
    public void unmuteAllReachesThePlayerInThunderMode() {
        joinRoom1(true);
        assertEquals(0, engine.muteAllRemoteAudioStreams(true));
        assertEquals(List.of(true), told("enableAllMute"));
        assertEquals(0, engine.muteAllRemoteAudioStreams(false));
        assertEquals(List.of(false), told("enableAllMute"));
        engine.muteAllRemoteAudioStreams(true);
        assertEquals(0, engine.setDefaultMuteAllRemoteAudioStreams(false));
        assertEquals(List.of(false), told("enableAllMute"));
    }
}
