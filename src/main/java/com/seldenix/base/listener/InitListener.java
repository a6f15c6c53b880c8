package com.seldenix.base.listener;

public interface InitListener {
    void onSuccess(String data);
    void onFailed(String code, String msg);
}
