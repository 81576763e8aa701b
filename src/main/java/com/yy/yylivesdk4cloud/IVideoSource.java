package com.yy.yylivesdk4cloud;

/*app自定义视频源*/
public interface IVideoSource {
}
