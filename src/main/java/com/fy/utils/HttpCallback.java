package com.fy.utils;

import org.json.JSONObject;

/**
 * Result of HttpUtil.httpGet, always delivered on the main thread.
 */
public interface HttpCallback {
    void onSuccText(String text);

    void onSuccJson(JSONObject json);

    void onError(String err);
}
