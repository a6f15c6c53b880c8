package com.seldenix.base.listener;

public interface LogoutListener {
    void onSuccess(String data);
    void onFailed(String code, String msg);
    void setLogout();
}
