/*
 * Each send call starts its own named thread, so requests run in parallel and nothing limits how
 * many there are. The answer goes to YYLiveNative.onHttpsResponse from that worker thread, not
 * from the caller's thread.
 */
package com.yy.yylivesdk4cloud.helper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Makes the GET requests the native side asks for (notification 23), off the main thread, and
 * hands the status and body back to it with the request's target. A request that gets no answer
 * is handed back with status -1 and an empty body.
 */
public class YYLiveHttpsRequestHandler {
    private static final String TAG = "HttpsRequest";
    /**
     * Applied to the connect and to each read separately, so one request can wait longer than 10 s
     * in all.
     */
    private static final int TIMEOUT_MS = 10000;

    public void send(final String reqUrl, final int target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body = "";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    status = conn.getResponseCode();
                    // Codes of 400 and above are read from the error stream, since getInputStream
                    // throws for them. getErrorStream may return null, which the next check
                    // handles.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    if (in != null) {
                        try (InputStream stream = in) {
                            body = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    YYLiveLog.error(TAG, "request " + reqUrl + " failed: " + e);
                    // Both values are reset because the failure can come after getResponseCode has
                    // already set a real status.
                    status = -1;
                    body = "";
                }
                // Reached after both the success path and an IOException, so the native side gets
                // an answer for the target either way.
                YYLiveNative.onHttpsResponse(target, status, body);
            }
        }, "YYLiveHttpsRequest").start();
    }
}
