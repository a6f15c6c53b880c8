// Stand-in for the QuickSDK channel SDK (sign-in and billing service): lets the project's code run; not the real SDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {

    private static final int REAL_NAME_CHECK = 105;

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    private Extend() {
    }

    public int getChannelType() {
        String value = AppConfig.getInstance().getConfigValue("channelType");
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Here only type 105 counts as supported, and only after login; the real SDK reports support
     * per function and channel.
     */
    public boolean isFunctionSupported(int funcType) {
        return funcType == REAL_NAME_CHECK && User.getInstance().isSignedIn();
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        User user = User.getInstance();
        if (funcType != REAL_NAME_CHECK || !user.isSignedIn()) {
            Log.w("QuickSDK", "function " + funcType + " not available");
            callBack.onFailed("function not available");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("uid", user.getUid());
            result.put("age", user.getAccountAge());
            result.put("realName", user.getAccountAge() >= 0);
            result.put("resumeGame", true);
            result.put("other", "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        callBack.onSuccess(result);
    }
}
