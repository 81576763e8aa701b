package com.yy.yylivesdk4cloud.audio;

/*app的音频帧观察者*/
public interface IAudioFrameObserver {
}
