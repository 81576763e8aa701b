/*
 * Bundles the view to draw into, the render mode and the uid string for one video display; all
 * three fields stay mutable.
 */
package com.yy.yylivesdk4cloud;

import android.view.View;

/*视频显示画布：视图、渲染模式和用户uid*/
public class YRVideoCanvas {
    public View mView;
    public int mRenderMode;
    public String mUid;

    public YRVideoCanvas(View view, int renderMode, String uid) {
        mView = view;
        mRenderMode = renderMode;
        mUid = uid;
    }
}
