/*
 * Receives each log line that passes YYLiveLog's level filter, formatted as tag: text.
 */
package com.yy.yylivesdk4cloud;

/*日志回调：收到每一行日志*/
public interface IYYLogCallback {
    void onLog(String log);
}
