/*
 * Every call goes through log, which writes to logcat first with no filtering. Then, holding the
 * class lock, it applies the level filter and the optional file and callback sinks. setLogConfig
 * takes the same lock, so a line never sees half-applied settings. The file is opened, appended to
 * and closed for every line.
 */
package com.yy.yylivesdk4cloud.helper;

import android.util.Log;

import com.yy.yylivesdk4cloud.IYYLogCallback;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志。Every line goes to android.util.Log. The settings that YYLiveAPI.enableLog hands over
 * also send it, appended, to a log file and to a callback, dropping lines below the filter level.
 * The levels are ordered info (0) < release (1) < error (2).
 */
public class YYLiveLog {
    private static final int INFO = 0;
    private static final int RELEASE = 1;
    private static final int ERROR = 2;

    /**
     * Starts at INFO, so every line passes the filter until configured, though no file or callback
     * is set yet.
     */
    private static int sLevel = INFO;
    private static String sLogPath = null;
    private static IYYLogCallback sLogCallback = null;

    /**
     * Switching the log on sets the file when a path is given and the callback when one is given,
     * keeping the other; switching it off drops both.
     */
    public static synchronized void setLogConfig(boolean enable, int level, String path, IYYLogCallback callback) {
        // Stored even when disabling; it matters again only once sinks are set again.
        sLevel = level;
        if (!enable) {
            sLogPath = null;
            sLogCallback = null;
            return;
        }
        // A null or empty path keeps the previous file, so the file can be dropped only by
        // disabling.
        if (path != null && !path.isEmpty()) {
            sLogPath = path;
        }
        if (callback != null) {
            sLogCallback = callback;
        }
    }

    public static void info(String tag, String msg, Object... args) {
        log(INFO, tag, msg, args);
    }

    public static void release(String tag, String msg, Object... args) {
        log(RELEASE, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        log(ERROR, tag, msg, args);
    }

    // Many callers pass text that is already formatted, so it is formatted only when args come.
    private static void log(int level, String tag, String msg, Object... args) {
        // For example, info(tag, "x=%d", 3) gives x=3, while info(tag, "100%") with no args stays
        // as is, where String.format would throw on the lone %.
        String text = args.length > 0 ? String.format(msg, args) : msg;
        if (level == ERROR) {
            Log.e(tag, text);
        } else {
            Log.i(tag, text);
        }

        synchronized (YYLiveLog.class) {
            // With sLevel 1, for example, info lines (0) stop here, while release (1) and error
            // (2) lines go on.
            if (level < sLevel) {
                return;
            }
            String line = tag + ": " + text;
            if (sLogPath != null) {
                try (FileWriter writer = new FileWriter(sLogPath, true)) {
                    writer.write(line + "\n");
                } catch (IOException e) {
                    Log.e(tag, "log file " + sLogPath + ": " + e);
                }
            }
            if (sLogCallback != null) {
                // Runs while the class lock is held. A callback that logs again re-enters on the
                // same thread, because Java monitors are reentrant, while other threads wait.
                sLogCallback.onLog(line);
            }
        }
    }
}
