/*
 * Adds nothing to SurfaceView; with only a Context constructor, it cannot be inflated from XML.
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.view.SurfaceView;

/*本地预览视图，由原生渲染器绘制*/
public class YYLivePreviewView extends SurfaceView {
    public YYLivePreviewView(Context context) {
        super(context);
    }
}
