/*
 * Each test drives YYLiveRtcEngine through EngineTestBase's helpers. It checks the return codes,
 * the calls recorded under names such as setAudioEnable and read back with told, which stream
 * objects are playing, and the handler events written as text. Negative codes mean different
 * things for different calls: -1 is before a join in one place and a null argument in another, so
 * each test pins the exact value. The order in which steps run matters, because the engine keeps
 * settings made before a join and applies them later.
 */
package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** Publishing, playing and shaping audio. */
public class AudioTest extends EngineTestBase {

    @Test
    public void enableAndDisableAudioPublishAndPlay() {
        joinRoom1(false);
        YYLiveStream remote = stream(2002, false);
        streamsIn("room1", remote);
        // The remote stream plays as soon as the list arrives, before enableAudio is called.
        assertEquals(List.of(remote), playing());

        assertEquals(0, engine.enableAudio());
        assertEquals(List.of(true), told("setAudioEnable"));
        // A repeated enable without a disable in between gives -2.
        assertEquals(-2, engine.enableAudio());
        assertEquals(0, engine.disableAudio());
        assertEquals(List.of(false), told("setAudioEnable"));
        assertTrue(playing().isEmpty());

        // Re-enabling plays the last stream list again without any new notification.
        assertEquals(0, engine.enableAudio());
        assertEquals(List.of(remote), playing());
        assertEquals(List.of(true), told("setAudioEnable"));
    }

    @Test
    public void thunderModePublishesToTheAudioGroup() {
        engine.setChannelProfile(2, 3);
        engine.setAudioProfile(4, 1, 2);
        // -1 before any join.
        assertEquals(-1, engine.enableAudio());
        engine.joinChannel(null, "room1", null, "1001", true);

        assertEquals(0, engine.enableAudio());
        List<Object> publish = told("startPublishAudio");
        // The stream is named a_<uid>_<channel> and published to the group g_<channel>:
        // a_1001_room1 and g_room1 here.
        assertEquals("a_1001_room1", publish.get(0));
        assertEquals(List.of("g_room1"), publish.get(1));
        YYPublishAudioConfig config = (YYPublishAudioConfig) publish.get(2);
        assertTrue(config.bUseAudioProfile);
        // The four values are setChannelProfile's second argument followed by setAudioProfile's
        // three: (2, 3) gives 3, and (4, 1, 2) gives 4, 1, 2.
        assertEquals(List.of(3, 4, 1, 2), List.of(config.channelProfile, config.audioProfile, config.commutMode, config.scenarioMode));
        assertEquals(-2, engine.enableAudio());

        engine.disableAudio();
        assertEquals(List.of(), told("stopPublishAudio"));

        engine.leaveChannel();
        // A string uid goes into the name as it is: alice gives a_alice_room1.
        engine.joinChannel(null, "room1", null, "alice", false);
        assertEquals(0, engine.enableAudio());
        assertEquals("a_alice_room1", told("startPublishAudio").get(0));
    }

    @Test
    public void audioProfileAndPublishModeApplyWhenPublishingStarts() {
        engine.setChannelProfile(0, 1);
        engine.setAudioProfile(3, 1, 2);
        engine.publishByMode(5);
        // The publish mode reaches setAudioSourceType at once, before any join.
        assertEquals(List.of(5), told("setAudioSourceType"));
        joinRoom1(false);
        // A join alone sends no profile; the profile is applied only when publishing starts.
        assertNull(told("updateProfile"));

        api.keep("setAudioSourceType");
        engine.enableAudio();
        // Under channel profile (0, 1) and audio profile (3, 1, 2), the values are 1, 3, 1, 2: the
        // channel profile's second argument first.
        assertEquals(List.of(1, 3, 1, 2), told("updateProfile"));
        assertEquals(List.of(5), told("setAudioSourceType"));

        engine.disableAudio();
        api.keep("setAudioSourceType");
        engine.enableAudio();
        // Each enable after a disable sends the source type again.
        assertEquals(List.of(5), told("setAudioSourceType"));
    }

    @Test
    public void muteLocalAudioStream() {
        engine.muteLocalAudioStream(false); // not joined: nothing to resume
        assertNull(told("setAudioEnable"));
        engine.publishByMode(6);
        joinRoom1(false);
        engine.enableAudio();

        // Muting turns audio off through setAudioEnable(false); unmuting turns it on and sends
        // publish mode 6 again as the source type.
        assertEquals(0, engine.muteLocalAudioStream(true));
        assertEquals(List.of(false), told("setAudioEnable"));
        api.keep("setAudioSourceType");
        assertEquals(0, engine.muteLocalAudioStream(false));
        assertEquals(List.of(true), told("setAudioEnable"));
        assertEquals(List.of(6), told("setAudioSourceType"));
    }

    @Test
    public void thunderModeMutesLocalAudioByMicVolume() {
        joinRoom1(true);
        engine.muteLocalAudioStream(true);
        // Here mute sets the mic volume to 0 instead, and unmute restores it to 80.
        assertEquals(List.of(0), told("setMicVolume"));
        engine.muteLocalAudioStream(false);
        assertEquals(List.of(80), told("setMicVolume"));
    }

    @Test
    public void muteRemoteAudioStreams() {
        joinRoom1(false);
        YYLiveStream first = stream(2002, false);
        YYLiveStream second = stream(2003, false);
        streamsIn("room1", first, second);

        assertEquals(0, engine.muteRemoteAudioStream("2002", true));
        // Unmuting puts the stream back at the end of the playing order, so second comes before
        // first.
        assertEquals(List.of(second), playing());
        assertEquals(0, engine.muteRemoteAudioStream("2002", false));
        assertEquals(List.of(second, first), playing());

        assertEquals(0, engine.muteAllRemoteAudioStreams(true));
        assertTrue(playing().isEmpty());
        assertEquals(0, engine.setDefaultMuteAllRemoteAudioStreams(false));
        // Clearing the default mute-all plays every stream again in list order: first, then
        // second.
        assertEquals(List.of(first, second), playing());
    }

    @Test
    public void streamsArrivingLeaveOutOwnAndMutedStreams() {
        engine.setDefaultMuteAllRemoteAudioStreams(true);
        engine.muteRemoteAudioStream("2003", false); // one uid overrides mute-all
        joinRoom1(false);
        YYLiveStream own = stream(1001, false);
        YYLiveStream muted = stream(2002, false);
        YYLiveStream allowed = stream(2003, false);
        streamsIn("room1", own, muted, allowed);

        // Own uid 1001 and muted 2002 are left out, so only 2003 plays and only it gets an
        // audioMuted event.
        assertEquals(List.of(allowed), playing());
        assertEquals(List.of("audioMuted 2003 false"), events);
    }

    @Test
    public void streamsArrivingLeaveOutOwnStreamsUnderAStringUid() {
        engine.joinChannel(null, "room1", null, "alice", false);
        // Notification 9 maps 77 to alice, so the stream from uid 77 counts as the engine's own
        // and is skipped.
        network(9, new YYLiveNotification.UidInt2String(77, "alice"));
        YYLiveStream other = stream(2002, false);
        streamsIn("room1", stream(77, false), other);
        assertEquals(List.of(other), playing());
    }

    @Test
    public void aResentStreamListMatchesStreamsByName() {
        engine.joinChannel(null, "deck", null, "300", true);
        idle();
        streamsIn("deck", stream(5151, false));
        // The second list repeats 5151 in a new object; equality by name keeps it the same stream.
        streamsIn("deck", stream(5151, false), stream(6000, false));

        engine.enableAudio();
        assertEquals(List.of("a_5151", "a_6000"), playing().stream().map(s -> s.streamName).toList());
        events.clear();
        streamsIn("deck", stream(6000, false));
        // Leaving 5151 out of the next list stops it and reports muted true, while 6000 keeps
        // playing.
        assertEquals(List.of("audioMuted 5151 true"), events);
        assertEquals(List.of("a_6000"), playing().stream().map(s -> s.streamName).toList());
    }

    @Test
    public void remoteAudioCallsRefuseWhenAudioIsDisabled() {
        joinRoom1(false);
        engine.disableAudio();
        // With audio disabled, the two mute calls return -2, but the default mute-all setter
        // returns -1.
        assertEquals(-2, engine.muteAllRemoteAudioStreams(true));
        assertEquals(-1, engine.setDefaultMuteAllRemoteAudioStreams(true));
        assertEquals(-2, engine.muteRemoteAudioStream("2002", true));
    }

    @Test
    public void thunderModeMutesRemoteAudioInThePlayer() {
        joinRoom1(true);
        assertEquals(0, engine.muteRemoteAudioStream("2002", true));
        // In this mode the mute goes to the player as (flag, numeric uid), with 2002 sent as
        // 2002L.
        assertEquals(List.of(true, 2002L), told("enableMuteStream"));
        // bob is not a number and has no mapping yet, so the call gives -1.
        assertEquals(-1, engine.muteRemoteAudioStream("bob", true));
        engine.leaveChannel();

        // With string uids, the mute goes by string, and by number once the uid is mapped.
        engine.joinChannel(null, "room1", null, "alice", false);
        idle();
        api.keep("enableMuteStream");
        assertEquals(0, engine.muteRemoteAudioStream("bob", true));
        assertEquals(List.of(true, "bob"), told("enableMute"));
        assertEquals(List.of(), told("enableMuteStream"));
        network(9, new YYLiveNotification.UidInt2String(42, "bob"));
        engine.muteRemoteAudioStream("bob", false);
        // Once 9 maps 42 to bob, the same uid goes out as 42L.
        assertEquals(List.of(false, 42L), told("enableMuteStream"));
    }

    @Test
    public void unmuteAllReachesThePlayerInThunderMode() {
        joinRoom1(true);
        assertEquals(0, engine.muteAllRemoteAudioStreams(true));
        assertEquals(List.of(true), told("enableAllMute"));
        assertEquals(0, engine.muteAllRemoteAudioStreams(false));
        assertEquals(List.of(false), told("enableAllMute"));
        engine.muteAllRemoteAudioStreams(true);
        // Clearing the default mute-all also reaches enableAllMute(false) while mute-all is on.
        assertEquals(0, engine.setDefaultMuteAllRemoteAudioStreams(false));
        assertEquals(List.of(false), told("enableAllMute"));
    }

    @Test
    public void speakerMicAndEarMonitor() {
        // The speakerphone starts off.
        assertFalse(engine.isSpeakerphoneEnabled());
        assertEquals(0, engine.setEnableSpeakerphone(true));
        assertTrue(engine.isSpeakerphoneEnabled());
        assertEquals(0, engine.setSpeakerphoneVolume(60));
        assertEquals(List.of(60), told("setSpeakerVolume"));
        assertEquals(0, engine.setMicVolume(70));
        assertEquals(List.of(70), told("setMicVolume"));
        assertEquals(0, engine.setEnableInEarMonitor(true));
        assertEquals(List.of(true), told("enableInEarMonitor"));
        engine.setSoundEffect(3);
        assertEquals(List.of(3), told("setSoundEffect"));
    }

    @Test
    public void remoteVolumeResolvesUidsOrReturnsItsCodes() {
        engine.setChannelProfile(2, 0);
        assertEquals(-1, engine.setRemoteAudioStreamsVolume("2002", 50)); // group not subscribed
        engine.setChannelProfile(0, 0);
        joinRoom1(false);
        assertEquals(0, engine.setRemoteAudioStreamsVolume("2002", 50));
        assertEquals(List.of(50, 2002L), told("setPlayVolume"));
        assertEquals(-1, engine.setRemoteAudioStreamsVolume("bob", 50));
        engine.leaveChannel();

        engine.joinChannel(null, "room1", null, "alice", false);
        idle();
        network(9, new YYLiveNotification.UidInt2String(42, "bob"));
        assertEquals(0, engine.setRemoteAudioStreamsVolume("bob", 40));
        assertEquals(List.of(40, 42L), told("setPlayVolume"));
        // Under a string uid, a uid that parses as a number still works: 2003 becomes 2003L.
        assertEquals(0, engine.setRemoteAudioStreamsVolume("2003", 30));
        assertEquals(List.of(30, 2003L), told("setPlayVolume"));
        // Twenty nines exceed the long range, so the call gives -2; carol has no mapping, so it
        // gives -3.
        assertEquals(-2, engine.setRemoteAudioStreamsVolume("99999999999999999999", 30));
        assertEquals(-3, engine.setRemoteAudioStreamsVolume("carol", 30));
    }

    @Test
    public void effectsCheckTheirParameters() {
        assertEquals(0, engine.setEnableEqualizer(true));
        assertEquals(List.of(true), told("EnableEqualizer"));
        // Eleven gains within -12 to 12 are accepted, and the same array object is passed on, not
        // a copy.
        int[] gains = new int[11];
        gains[0] = -12;
        gains[10] = 12;
        assertEquals(0, engine.setEqGains(gains));
        assertSame(gains, told("SetGqGains").get(0));
        // -1 for null, -2 for a length other than 11, -3 for a gain out of range such as 13; a
        // rejected array leaves the earlier one as the last recorded.
        assertEquals(-1, engine.setEqGains(null));
        assertEquals(-2, engine.setEqGains(new int[10]));
        int[] outOfRange = new int[11];
        outOfRange[10] = 13;
        assertEquals(-3, engine.setEqGains(outOfRange));
        assertSame(gains, told("SetGqGains").get(0));

        assertEquals(0, engine.setEnableReverb(true));
        assertEquals(List.of(true), told("EnableReverb"));
        YYLiveRtcEngine.ReverbExParameter reverb = new YYLiveRtcEngine.ReverbExParameter();
        reverb.mWetGain = -20;
        reverb.mStereoWidth = 100;
        assertEquals(0, engine.setReverbExParameter(reverb));
        // Index 6 of the recorded reverb arguments is the wet gain, passed as a float.
        assertEquals(-20f, told("setReverbExParameter").get(6));
        reverb.mPreDelay = 201;
        // A pre-delay of 201 is refused with -2.
        assertEquals(-2, engine.setReverbExParameter(reverb));
        assertEquals(-1, engine.setReverbExParameter(null));

        assertEquals(0, engine.setEnableCompressor(true));
        YYLiveRtcEngine.CompressorParam compressor = new YYLiveRtcEngine.CompressorParam();
        assertEquals(-2, engine.setCompressorParam(compressor)); // release and attack times must be > 0
        compressor.mThreshold = -40;
        compressor.mReleaseTime = 1;
        compressor.mAttackTime = 2;
        assertEquals(0, engine.setCompressorParam(compressor));
        // Recorded as the threshold, three values left at 0, the release time and the attack time.
        assertEquals(List.of(-40, 0, 0, 0, 1, 2), told("SetCompressorParam"));

        assertEquals(0, engine.setEnableLimiter(true));
        YYLiveRtcEngine.LimterParam limiter = new YYLiveRtcEngine.LimterParam();
        limiter.fCeiling = -500;
        assertEquals(0, engine.setLimiterParam(limiter));
        assertEquals(-500f, told("SetLimiterParam").get(0));
        assertEquals(-1, engine.setLimiterParam(null));
        assertEquals(List.of(true), told("EnableLimiter"));
        assertEquals(List.of(true), told("EnableCompressor"));
    }

    @Test
    public void audioSaverNeedsAPath() {
        // An empty path returns false and starts nothing.
        assertFalse(engine.startAudioSaver("", 1, 0));
        assertNull(told("startAudioSaver"));
        assertTrue(engine.startAudioSaver("/sdcard/a.wav", 1, 0));
        assertEquals(List.of("/sdcard/a.wav", 1, 0), told("startAudioSaver"));
        assertTrue(engine.stopAudioSaver());
        assertEquals(List.of(), told("stopAudioSaver"));
    }

    @Test
    public void audioFilePlayersAreDestroyedByHandOrWithTheEngine() {
        YYLiveAudioFilePlayer first = engine.createAudioFilePlayer();
        YYLiveAudioFilePlayer second = engine.createAudioFilePlayer();
        assertNotSame(first, second);
        // null is accepted without error and destroys nothing.
        engine.destroyAudioFilePlayer(null);
        engine.destroyAudioFilePlayer(first);
        assertTrue(first.isDestroyed());
        assertFalse(second.isDestroyed());

        // Destroying the engine also destroys players that are still alive.
        YYLiveRtcEngine.destroy();
        assertTrue(second.isDestroyed());
    }
}
