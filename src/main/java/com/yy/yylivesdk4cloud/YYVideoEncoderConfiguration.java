/*
 * Holds a play type and a publish mode, both starting at 0.
 */
package com.yy.yylivesdk4cloud;

/*视频编码参数*/
public class YYVideoEncoderConfiguration {
    public int playType = 0;
    public int publishMode = 0;

    public YYVideoEncoderConfiguration() {
    }
}
