package com.fy.utils;

import android.os.Handler;
import android.os.Looper;

import com.fy.utils.common.AssetLoader;
import com.seldenix.base.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /**
     * GET on a new background thread. type "json" delivers onSuccJson, anything else onSuccText.
     * The callback always runs on the main thread.
     */
    public static void httpGet(final String url, final String type, final HttpCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = get(url);
                } catch (Exception e) {
                    LogUtil.w("http get failed: " + url + ", " + e);
                    postError(cb, e.toString());
                    return;
                }
                if ("json".equals(type)) {
                    try {
                        final JSONObject json = new JSONObject(body);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onSuccJson(json);
                            }
                        });
                    } catch (JSONException e) {
                        postError(cb, "invalid json: " + e.getMessage());
                    }
                } else {
                    final String text = body;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccText(text);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the body as UTF-8; throws on connection errors and non-2xx statuses.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new Exception("http status " + code);
            }
            return AssetLoader.readText(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static void postError(final HttpCallback cb, final String err) {
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(err);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
