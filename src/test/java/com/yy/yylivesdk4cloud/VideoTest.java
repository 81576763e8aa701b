package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 17 to 22: render views, local and remote video. */
public class VideoTest extends EngineTestBase {

    @Test
    public void previewAfterCreateWithLoopGoesIntoTheCanvas() {
        YYLiveRtcEngine.destroy();
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication());
        engine = YYLiveRtcEngine.createWithLoop(context, "7", 0, recorder, Looper.getMainLooper());
        FrameLayout container = new FrameLayout(context);
        engine.setupLocalVideo(new YRVideoCanvas(container, 1, "1001"));

        assertEquals(0, engine.startPreview());
        View preview = container.getChildAt(0);
        assertSame(context, preview.getContext());
        assertSame(preview, told("startPreview").get(0));
    }
}
