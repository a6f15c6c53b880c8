// Stand-in for the QuickSDK channel SDK (sign-in and billing service): lets the project's code run; not the real SDK.
package com.quicksdk;

public interface BaseCallBack {

    void onSuccess(Object... args);

    void onFailed(Object... args);
}
