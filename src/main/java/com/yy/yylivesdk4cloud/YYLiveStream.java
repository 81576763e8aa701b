/*
 * Describes one stream with mutable public fields defaulting to zero, empty or null. Equality and
 * hashing use streamName alone, so two objects with the same name but a different uid or view
 * match in lists and sets.
 */
package com.yy.yylivesdk4cloud;

import android.view.View;

/**
 * 一条音频或视频流。Each stream list is built afresh, so streams with the same streamName are equal.
 */
public class YYLiveStream {
    /**
     * Must stay non-null, because equals and hashCode call methods on it.
     */
    public String streamName = "";
    public long speakerUid = 0;
    public int appId = 0;
    public boolean bVideo = false;
    public View toView = null;      //渲染视图
    public int scaleMode = 0;       //渲染模式
    public long startSubscribeTime = 0;
    public int width = 0;
    public int height = 0;

    @Override
    public boolean equals(Object other) {
        return other instanceof YYLiveStream && streamName.equals(((YYLiveStream) other).streamName);
    }

    @Override
    public int hashCode() {
        return streamName.hashCode();
    }
}
