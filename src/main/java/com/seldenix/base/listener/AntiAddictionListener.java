package com.seldenix.base.listener;

public interface AntiAddictionListener {
    void onSuccess(int rc, int age, String json);
}
