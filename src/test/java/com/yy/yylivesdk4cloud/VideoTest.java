/*
 * Checks the video side: render views by type, turning video on and off, refusing video calls when
 * video is off or in thunder mode, the local preview in its canvas, remote views and muting,
 * external video sources, and the first-frame and size reports. Views and canvases are built on
 * the Robolectric application context, and stream lists arrive through streamsIn(). The streams
 * the native player was asked to play are read back with playing(), and other native calls are
 * checked with told().
 */
package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Render views, local and remote video. */
public class VideoTest extends EngineTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void createRendererViewByType() {
        // Type 1 gives a preview view, type 2 a player view, and any other type null.
        assertTrue(engine.CreateRendererView(app, 1) instanceof YYLivePreviewView);
        assertTrue(engine.CreateRendererView(app, 2) instanceof YYLivePlayerView);
        assertNull(engine.CreateRendererView(app, 3));
    }

    @Test
    public void enableAndDisableVideo() {
        YYVideoEncoderConfiguration config = new YYVideoEncoderConfiguration();
        config.playType = 2;
        config.publishMode = 3;
        assertEquals(0, engine.setVideoEncoderConfiguration(config));
        // The native side gets the play type, then the publish mode.
        assertEquals(List.of(2, 3), told("updatePlayTypeAndPublishMode"));
        joinRoom1(false);
        YYLiveStream remote = stream(2002, true);
        streamsIn("room1", remote);
        assertEquals(List.of(remote), playing());

        // Disabling video stops every remote video stream, and enabling brings the same stream
        // back; a second disable gives -1.
        assertEquals(0, engine.disableVideo());
        assertTrue(playing().isEmpty());
        assertEquals(-1, engine.disableVideo());
        assertEquals(0, engine.enableVideo());
        assertEquals(List.of(remote), playing());
    }

    @Test
    public void videoCallsRefuseWhenVideoIsOffOrInThunderMode() {
        // The same refusals are checked twice: first with video disabled, then with video enabled
        // but the thunder profile set, where enableVideo itself gives -2 and disableVideo -1.
        for (boolean thunder : new boolean[]{false, true}) {
            if (thunder) {
                engine.enableVideo();
                engine.setChannelProfile(2, 0);
                assertEquals(-2, engine.enableVideo());
                assertEquals(-1, engine.disableVideo());
            } else {
                assertEquals(0, engine.disableVideo());
            }
            YRVideoCanvas canvas = new YRVideoCanvas(new FrameLayout(app), 1, "2002");
            assertEquals(-2, engine.setVideoEncoderConfiguration(new YYVideoEncoderConfiguration()));
            assertEquals(-2, engine.setupLocalVideo(canvas));
            assertEquals(-2, engine.setupRemoteVideo(canvas));
            assertEquals(-2, engine.startPreview());
            assertEquals(-2, engine.muteRemoteVideoStream("2002", true));
            assertEquals(-2, engine.muteAllRemoteVideoStreams(true));
            // Unlike the calls around it, setDefaultMuteAllRemoteVideoStreams refuses with -1.
            assertEquals(-1, engine.setDefaultMuteAllRemoteVideoStreams(true));
            assertEquals(-2, engine.setVideoSource(null));
        }
        // Neither pass reached native preview or capture.
        assertNull(told("startPreview"));
        assertNull(told("attachVideoCapture"));
    }

    @Test
    public void localPreviewGoesIntoAndOutOfTheCanvas() {
        joinRoom1(false);
        FrameLayout container = new FrameLayout(app);
        assertEquals(0, engine.setupLocalVideo(new YRVideoCanvas(container, 1, "1001")));
        assertEquals(0, engine.startPreview());
        // startPreview builds a preview view as the container's first child and hands that same
        // view to the native startPreview.
        View preview = container.getChildAt(0);
        assertTrue(preview instanceof YYLivePreviewView);
        assertSame(preview, told("startPreview").get(0));
        assertEquals(0, engine.setLocalRenderMode(2));
        assertEquals(List.of(2), told("setPreviewRenderMode"));

        // The native flag is the inverse of mute: muting false sends setVideoEnable(true).
        assertEquals(0, engine.muteLocalVideoStream(false));
        assertEquals(List.of(true), told("setVideoEnable"));
        assertEquals(0, engine.muteLocalVideoStream(true));
        assertEquals(List.of(false), told("setVideoEnable"));

        assertEquals(0, engine.stopPreview());
        // stopPreview takes the view out of the container and calls the native stopPreview with no
        // arguments.
        assertEquals(0, container.getChildCount());
        assertEquals(List.of(), told("stopPreview"));
    }

    @Test
    public void previewRulesWhilePublishing() {
        joinRoom1(false);
        FrameLayout first = new FrameLayout(app);
        engine.setupLocalVideo(new YRVideoCanvas(first, 1, "1001"));
        engine.startPreview();
        engine.enableVideo();
        // Enabling video after joining with a preview running turns native sending on.
        assertEquals(List.of(true), told("setVideoEnable"));

        // A new canvas while previewing takes the preview view over.
        FrameLayout second = new FrameLayout(app);
        engine.setupLocalVideo(new YRVideoCanvas(second, 1, "1001"));
        // The preview view leaves the first container and goes into the second.
        assertEquals(0, first.getChildCount());
        assertTrue(second.getChildAt(0) instanceof YYLivePreviewView);

        // Stopping the preview while publishing only releases the camera; starting recovers it.
        engine.stopPreview();
        // Encoding is held with true and brought back with false, the native stopPreview is never
        // called, and the view returns to the second container.
        assertEquals(List.of(true), told("stopAndRecoverVideoEncode"));
        assertNull(told("stopPreview"));
        engine.startPreview();
        assertEquals(List.of(false), told("stopAndRecoverVideoEncode"));
        assertEquals(1, second.getChildCount());

        // Turning local video off stops both, and keeps the preview off until it is on again.
        assertEquals(0, engine.enableLocalVideo(false));
        assertEquals(List.of(false), told("setVideoEnable"));
        // The container loses its view and native sending stops; unmuting local video is refused
        // with -2 as well.
        assertEquals(0, second.getChildCount());
        assertEquals(-2, engine.startPreview());
        assertEquals(-2, engine.muteLocalVideoStream(false));
        engine.enableLocalVideo(true);
        assertEquals(0, engine.startPreview());
    }

    @Test
    public void previewAfterCreateWithLoopGoesIntoTheCanvas() {
        // A second create keeps the first engine, so the base engine is destroyed first. The
        // preview view must then be built on the ContextWrapper, not on the application, as
        // assertSame checks.
        YYLiveRtcEngine.destroy();
        Context context = new ContextWrapper(app);
        engine = YYLiveRtcEngine.createWithLoop(context, "7", 0, recorder, Looper.getMainLooper());
        FrameLayout container = new FrameLayout(context);
        engine.setupLocalVideo(new YRVideoCanvas(container, 1, "1001"));

        assertEquals(0, engine.startPreview());
        View preview = container.getChildAt(0);
        assertSame(context, preview.getContext());
        assertSame(preview, told("startPreview").get(0));
    }

    @Test
    public void remoteVideoBindsAndMutes() {
        joinRoom1(false);
        YYLivePlayerView view = (YYLivePlayerView) engine.CreateRendererView(app, 2);
        YYLiveStream remote = stream(2002, true);
        streamsIn("room1", remote);
        // A null canvas gives -1.
        assertEquals(-1, engine.setupRemoteVideo(null));
        assertEquals(0, engine.setupRemoteVideo(new YRVideoCanvas(view, 1, "2002")));
        // Binding a canvas to uid "2002" sets the stream's view and plays it again through
        // startPlayStreams, whose first argument is the stream list.
        assertSame(view, remote.toView);
        assertEquals(List.of(remote), told("startPlayStreams").get(0));
        assertEquals(0, engine.setRemoteRenderMode("2002", 2));
        // The engine finds the view bound to "2002" and passes it with mode 2 to
        // setPlayViewScaleMode.
        assertEquals(List.of(view, 2), told("setPlayViewScaleMode"));

        assertEquals(0, engine.muteRemoteVideoStream("2002", true));
        assertTrue(playing().isEmpty());
        assertEquals(0, engine.muteRemoteVideoStream("2002", false));
        assertEquals(List.of(remote), playing());
        // The mode is kept on the stream, so it survives the mute and the replay.
        assertEquals(2, remote.scaleMode);

        assertEquals(0, engine.muteAllRemoteVideoStreams(true));
        assertTrue(playing().isEmpty());
        assertEquals(0, engine.muteAllRemoteVideoStreams(false));
        assertEquals(List.of(remote), playing());
        assertEquals(0, engine.setDefaultMuteAllRemoteVideoStreams(true));
        // The default mute applies at once to the stream that is already playing.
        assertTrue(playing().isEmpty());
    }

    @Test
    public void rebindingAViewMovesItToTheOtherUid() {
        joinRoom1(false);
        YYLivePlayerView view = (YYLivePlayerView) engine.CreateRendererView(app, 2);
        engine.setupRemoteVideo(new YRVideoCanvas(view, 3, "2002"));
        YYLiveStream first = stream(2002, true);
        YYLiveStream second = stream(2003, true);
        streamsIn("room1", first, second);
        assertSame(view, first.toView); // a canvas set up before its stream arrives
        // The canvas's render mode 3 becomes the stream's scale mode.
        assertEquals(3, first.scaleMode);

        engine.setupRemoteVideo(new YRVideoCanvas(view, 1, "2003"));
        // Binding the same view to "2003" clears it from 2002's stream, and both streams keep
        // playing.
        assertNull(first.toView);
        assertSame(view, second.toView);
        assertEquals(List.of(first, second), playing());
    }

    @Test
    public void videoSourceAttachesTheAppsSource() {
        IVideoSource source = new IVideoSource() {
        };
        assertEquals(0, engine.setVideoSource(source));
        // The app's source is wrapped in an ExternalVideoSource that holds it as mVideoSource, and
        // that wrapper is attached.
        assertSame(source, ((ExternalVideoSource) told("attachVideoCapture").get(0)).mVideoSource);
        joinRoom1(false);
        engine.enableVideo(); // a custom source publishes without a preview
        assertEquals(List.of(true), told("setVideoEnable"));

        ScreenRecordSource screen = new ScreenRecordSource();
        engine.setVideoSource(screen);
        // A ScreenRecordSource attaches its own mScreenCapture, and a null source is passed to
        // attachVideoCapture as null.
        assertSame(screen.mScreenCapture, told("attachVideoCapture").get(0));
        engine.setVideoSource(null);
        assertNull(told("attachVideoCapture").get(0));
    }

    @Test
    public void firstRemoteFrameReportsTimeSinceSubscribingAndSize() {
        joinRoom1(false);
        YYLiveStream remote = stream(2002, true);
        streamsIn("room1", remote);
        network(13, new YYLiveNotification.ResolutionChangeInfo(remote, 640, 360));
        // Case 13 is reported as a size event for the stream's uid.
        assertEquals(List.of("videoMuted 2002 false", "size 2002 640x360"), events);

        // The clock moves 1200 ms after the stream was listed, so the play-status notification
        // then gives a first-frame event with 1200 elapsed and the last size, 640x360.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        network(2, new YYLiveNotification.PlayStatusInfo(remote, 4));
        assertEquals("firstFrame 2002 640x360 1200", events.get(2));
    }
}
