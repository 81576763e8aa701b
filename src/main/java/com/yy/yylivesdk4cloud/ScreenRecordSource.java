/*
 * The object is its own video source: mScreenCapture wraps this instance and is created with it.
 */
package com.yy.yylivesdk4cloud;

/**
 * 录屏视频源. The capture itself is the device's part; mScreenCapture is what the publish channel
 * attaches.
 */
public class ScreenRecordSource implements IVideoSource {
    public final ExternalVideoSource mScreenCapture = new ExternalVideoSource(this);
}
