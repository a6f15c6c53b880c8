package com.seldenix.base.listener;

public interface PayListener {
    void onSuccess(String orderId, String cpOrderId, String extrasParams, String json);
    void onFailed(String orderId, String error, String extend, String json);
    void onCancel(String orderId, String json);
}
