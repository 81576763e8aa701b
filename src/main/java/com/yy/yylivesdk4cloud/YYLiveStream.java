package com.yy.yylivesdk4cloud;

import android.view.View;

/**
 * 一条音频或视频流。Lists find streams with contains/remove, so a stream is equal only to itself.
 */
public class YYLiveStream {
    public String streamName = "";
    public long speakerUid = 0;
    public int appId = 0;
    public boolean bVideo = false;
    public View toView = null;      //渲染视图
    public int scaleMode = 0;       //渲染模式
    public long startSubscribeTime = 0;
    public int width = 0;
    public int height = 0;
}
