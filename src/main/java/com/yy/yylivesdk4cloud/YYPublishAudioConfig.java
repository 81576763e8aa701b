/*
 * Carries a publish type fixed at construction, plus profile fields that AudioTest expects to be
 * filled from setChannelProfile and setAudioProfile.
 */
package com.yy.yylivesdk4cloud;

/*音频发布参数*/
public class YYPublishAudioConfig {
    public int type;
    public boolean bUseAudioProfile = false;
    public int channelProfile = 0;
    public int audioProfile = 0;
    public int commutMode = 0;
    public int scenarioMode = 0;

    public YYPublishAudioConfig(int type) {
        this.type = type;
    }
}
