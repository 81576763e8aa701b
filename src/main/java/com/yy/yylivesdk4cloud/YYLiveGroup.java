/*
 * Holds an app id and group name, defaulting to 0 and the empty string.
 */
package com.yy.yylivesdk4cloud;

/*音频组*/
public class YYLiveGroup {
    public int appId = 0;
    public String groupName = "";
}
