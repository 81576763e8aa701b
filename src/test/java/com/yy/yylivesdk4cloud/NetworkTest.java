/*
 * Posts notifications as the network and devices would and checks what the engine makes of them:
 * volume reports, audio data callbacks, app messages, remote stream lists, auth and publish
 * reports, and HTTP requests the native side asks the engine to make. Setup calls pass straight to
 * the native API and are checked with told(). The engine is then joined to room1, each
 * notification is posted under its case number with network(), and the recorded events are
 * compared in order.
 */
package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.yy.yylivesdk4cloud.audio.IAudioFrameObserver;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the network and the devices send. */
public class NetworkTest extends EngineTestBase {

    /**
     * Builds the map from triples of uid, volume and pts. Each entry is keyed by the triple's
     * start index (0, 3, 6), not by uid, and holds a one-element uid list. The values must be
     * boxed as Long, Integer and Long, or the casts throw. LinkedHashMap keeps insertion order,
     * which the expected event text depends on.
     */
    private static Map<Long, YYLiveNotification.YYVolumeInfo> volumes(Object... uidVolumePts) {
        Map<Long, YYLiveNotification.YYVolumeInfo> volumes = new LinkedHashMap<>();
        for (int i = 0; i < uidVolumePts.length; i += 3) {
            volumes.put((long) i, new YYLiveNotification.YYVolumeInfo(
                    List.of((Long) uidVolumePts[i]), (Integer) uidVolumePts[i + 1], (Long) uidVolumePts[i + 2]));
        }
        return volumes;
    }

    @Test
    public void volumeIndications() {
        engine.enableAudioVolumeIndication(200, 1, 2, 3);
        // Only the first three arguments reach the native interval setters; the fourth, 3 or 6, is
        // not passed on.
        assertEquals(List.of(200, 1, 2), told("setPlayVolumeInterval"));
        engine.enableCaptureVolumeIndication(300, 4, 5, 6);
        assertEquals(List.of(300, 4, 5), told("setCaptureVolumeInterval"));
        joinRoom1(false);

        // The expected total is 70, the highest of the speakers' 30, 70 and 50, and the speakers
        // keep the map's order.
        network(5, new YYLiveNotification.AudioVolumeInfo(volumes(2002L, 30, 5L, 2003L, 70, 6L, 2004L, 50, 7L)));
        // Capture volume fields come back in order: total 55, cpt 9, mic 80.
        network(4, new YYLiveNotification.YYAudioCaptureVolume(55, 9, 80));
        assertEquals(List.of("volume 70 2002=30@5 2003=70@6 2004=50@7", "captureVolume 55 9 80"), events);
    }

    @Test
    public void stringUidsComeThroughTheUidMap() {
        engine.joinChannel(null, "room1", null, "alice", false);
        idle();
        events.clear();
        network(9, new YYLiveNotification.UidInt2String(41, "bob"));
        network(9, new YYLiveNotification.UidInt2String(42, "bob")); // bob maps to 42 alone now
        // Only 42 has a string uid, so 43 and 41 are left out of the volume event. The entry with
        // no uids and volume 99 is dropped too, and the total is 20.
        Map<Long, YYLiveNotification.YYVolumeInfo> volumes = volumes(42L, 20, 1L, 43L, 90, 2L, 41L, 60, 3L);
        volumes.put(9L, new YYLiveNotification.YYVolumeInfo(new ArrayList<>(), 99, 4));
        network(5, new YYLiveNotification.AudioVolumeInfo(volumes));
        // AudioDataInfo takes uid, duration, cpt, pts and data, as "playData bob 4 1 2 20" shows.
        network(14, new YYLiveNotification.AudioDataInfo(42, 20, 1, 2, new byte[4]));
        network(14, new YYLiveNotification.AudioDataInfo(43, 20, 1, 2, new byte[4]));
        // Play data from unmapped uid 43 still comes through under its number, unlike the volume
        // event, which left 43 out.
        assertEquals(List.of("volume 20 bob=20@1", "playData bob 4 1 2 20", "playData 43 4 1 2 20"), events);
    }

    @Test
    public void audioDataCallbacks() {
        engine.enableAudioDataIndication(true);
        assertEquals(List.of(true), told("enableAudioDataIndication"));
        engine.enableCapturePcmDataCallBack(true, 16000, 1);
        assertEquals(List.of(true, 16000, 1), told("enableCapturePcmDataCallBack"));
        // The render PCM call returns the native side's boolean.
        assertTrue(engine.enableRenderPcmDataCallBack(true, 48000, 2));
        assertEquals(List.of(true, 48000, 2), told("enableRenderPcmDataCallBack"));
        engine.enableAudioPlaySpectrum(true);
        engine.setAudioPlaySpectrumInfo(64, 100);
        assertEquals(List.of(64, 100), told("setAudioPlaySpectrumInfo"));
        IAudioFrameObserver observer = new IAudioFrameObserver() {
        };
        assertEquals(0, engine.registerAudioFrameObserver(observer));
        assertSame(observer, told("registerAudioFrameObserver").get(0));
        assertEquals(0, engine.setRecordingAudioFrameParameters(16000, 1, 0, 160));
        assertEquals(0, engine.setPlaybackAudioFrameParameters(48000, 2, 2, 480));
        assertEquals(List.of(48000, 2, 2, 480), told("setPlaybackAudioFrameParameters"));
        engine.setExternalAudioProcessor(77L);
        assertEquals(List.of(77L), told("setExternalAudioProcessor"));

        joinRoom1(false);
        network(14, new YYLiveNotification.AudioDataInfo(2002, 20, 1, 2, new byte[4]));
        network(16, new YYLiveNotification.AudioCapturePcmData(new byte[8], 8, 16000, 1));
        network(19, new YYLiveNotification.AudioRenderPcmData(new byte[8], 8, 10, 48000, 2));
        network(15, new YYLiveNotification.AudioPlaySpectrumData(new byte[64]));
        // Data callbacks are recorded by size rather than content: 4 bytes of play data, 8 of
        // capture and render PCM, and 64 of spectrum.
        assertEquals(List.of("playData 2002 4 1 2 20", "capturePcm 8 16000 1", "renderPcm 8 10 48000 2", "spectrum 64"), events);
    }

    @Test
    public void appMessages() {
        byte[] data = "hello".getBytes(StandardCharsets.UTF_8);
        // Sending needs no join: it returns 0 and the same array reaches the native side.
        assertEquals(0, engine.sendUserAppMsgData(data));
        assertSame(data, told("sendUserAppMsgData").get(0));
        joinRoom1(false);
        // Case 17 is a peer's message, reported with its numeric uid and text; case 18 is a send
        // failure with its status.
        network(17, new YYLiveNotification.UserAppMsgData(2002, "hi".getBytes(StandardCharsets.UTF_8)));
        network(18, new YYLiveNotification.AppMsgDataFailedStatus(3));
        assertEquals(List.of("msg 2002 hi", "msgFailed 3"), events);
    }

    @Test
    public void remoteStreamsComeAndGo() {
        joinRoom1(false);
        YYLiveStream audio = stream(2002, false);
        YYLiveStream video = stream(2002, true);
        streamsIn("room1", audio, video);
        streamsIn("room2", stream(2005, false)); // another channel's list
        // Only the list for the joined channel, room1, is played, and room2's list changes
        // nothing; each new stream is reported unmuted by kind.
        assertEquals(List.of("audioMuted 2002 false", "videoMuted 2002 false"), events);
        assertEquals(List.of(audio, video), playing());

        streamsIn("room1", stream(2002, false)); // the same audio stream, listed again
        // The new list lacks the video stream, so video is stopped and reported muted; the
        // relisted audio stream raises no new event.
        assertEquals(List.of("audioMuted 2002 false", "videoMuted 2002 false", "videoMuted 2002 true"), events);
        assertEquals(List.of(audio), playing());
    }

    @Test
    public void authResultsAndPublishReports() {
        List<String> lines = new ArrayList<>();
        YYLiveRtcEngine.setLogCallback(lines::add);
        joinRoom1(false);
        network(6, new YYLiveNotification.BizAuthResult(true, stream(1001, false), null, 0));
        // The engine passes on biz auth's publish flag and result, but only the result of sdk
        // auth.
        network(7, new YYLiveNotification.SdkAuthResult(7, 1001, 2));
        assertEquals(List.of("bizAuth true 0", "sdkAuth 2"), events);

        network(0, new YYLiveNotification.PublishStatusInfo("a_1001", 1));
        network(1, new YYLiveNotification.PublishRunTimeInfo("v_1001",
                new YYLiveNotification.RunTimeInfo(15, 800, 48, 640, 360)));
        ArrayList<YYLiveStream> streams = new ArrayList<>(List.of(stream(2002, true)));
        network(22, new YYLiveNotification.PublishChannelStreamInfo("room1", streams));
        assertTrue(lines.contains("RtcEngine: YYLiveNotification.PublishStatusInfo stream=a_1001 status=1"));
        // Run-time info is logged as fps, bitrate, audio bitrate and width x height; here that is
        // 15, 800, 48 and 640x360.
        assertTrue(lines.contains("RtcEngine: YYLiveNotification.PublishRunTimeInfo stream=v_1001 fps=15 bitrate=800 audioBitrate=48 resolution=640x360"));
        assertTrue(lines.contains("RtcEngine: YYLiveNotification.PublishChannelStreamInfo stream name:v_2002 speak id:2002 appid:0"));
    }

    /**
     * The answer arrives without the looper being idled, so this polls told() every 50 ms for up
     * to 200 tries, about 10 seconds, until the answer carries the given request id. If none does,
     * it returns the last answer, and the caller's assertion fails.
     */
    private List<Object> awaitHttpsAnswer(int target) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            List<Object> answer = told("onHttpsResponse");
            if (answer != null && answer.get(0).equals(target)) {
                return answer;
            }
            Thread.sleep(50);
        }
        return told("onHttpsResponse");
    }

    @Test
    public void httpsRequestsAreMadeAndAnswered() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> paths = new CopyOnWriteArrayList<>();
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "config".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            joinRoom1(false);
            network(23, new YYLiveNotification.InitiateHttpsRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/cfg?a=1", 5));
            // onHttpsResponse is told the request id 5, the status 200 and the body as text.
            assertEquals(List.of(5, 200, "config"), awaitHttpsAnswer(5));
            // The engine sends a GET and keeps the path and the query.
            assertEquals(List.of("GET /cfg?a=1"), paths);
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Binding port 0 and closing the socket at once gives a port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        network(23, new YYLiveNotification.InitiateHttpsRequest("http://127.0.0.1:" + closedPort + "/cfg", 6));
        // A failed connection is answered with status -1 and an empty body.
        assertEquals(List.of(6, -1, ""), awaitHttpsAnswer(6));
    }
}
