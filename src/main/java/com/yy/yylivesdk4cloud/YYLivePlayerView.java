/*
 * Adds nothing to SurfaceView; with only a Context constructor, it cannot be inflated from XML.
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.view.SurfaceView;

/*远端播放视图，由原生渲染器绘制*/
public class YYLivePlayerView extends SurfaceView {
    public YYLivePlayerView(Context context) {
        super(context);
    }
}
