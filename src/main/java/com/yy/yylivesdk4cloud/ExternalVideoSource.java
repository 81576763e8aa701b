/*
 * Wraps an app's IVideoSource in a final field so a publish channel can attach it.
 */
package com.yy.yylivesdk4cloud;

/*包装app的视频源，供推流频道挂接*/
public class ExternalVideoSource {
    public final IVideoSource mVideoSource;

    public ExternalVideoSource(IVideoSource videoSource) {
        mVideoSource = videoSource;
    }
}
