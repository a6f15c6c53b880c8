// Stand-in for the QuickSDK channel SDK (sign-in and billing service): lets the project's code run; not the real SDK.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {

    private static final Sdk instance = new Sdk();

    private boolean inited;

    public static Sdk getInstance() {
        return instance;
    }

    private Sdk() {
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            Log.w("QuickSDK", "init failed: productCode or productKey is empty");
            QuickSDK.getInstance().getInitNotifier().onFailed("productCode or productKey is empty", "");
            return;
        }
        inited = true;
        Log.d("QuickSDK", "init succeeded: " + productCode);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    boolean isInited() {
        return inited;
    }

    public void exit(Activity activity) {
        Log.d("QuickSDK", "exit confirmed");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    /**
     * This and the other lifecycle hooks below are empty in this stub, so nothing is passed on to
     * a channel SDK as the real one does.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
