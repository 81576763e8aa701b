package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/** Jobs 1 to 5: the engine and the channel. */
public class EngineChannelTest extends EngineTestBase {

    @Test
    public void joinThenLeaveReportsBoth() {
        assertEquals(0, engine.joinChannel(null, "room1", null, "1001", true));
        idle();
        assertEquals(List.of("join room1 1001 0"), events);
        assertEquals(List.of("room1", "1001", 1), told("joinChannel"));

        assertEquals(0, engine.leaveChannel());
        assertEquals(List.of("join room1 1001 0", "leave"), events);
    }
}
