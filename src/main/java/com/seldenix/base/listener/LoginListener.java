package com.seldenix.base.listener;

import com.seldenix.base.UserInfo;

public interface LoginListener {
    void onSuccess(UserInfo data);
    void onFailed(String code, String msg);
    void onAgree(boolean agree);
    void onCancel();
}
