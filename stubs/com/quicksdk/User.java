// Stand-in for the QuickSDK channel SDK (sign-in and billing service): lets the project's code run; not the real SDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    /**
     * Every successful login in this stub reports this fixed UID and name, where the real SDK
     * reports the account the player signs in with.
     */
    private static final String UID = "10001";
    private static final String USER_NAME = "player10001";

    private boolean signedIn;
    private int accountAge = -1;
    private GameRoleInfo roleInfo;

    public static User getInstance() {
        return instance;
    }

    private User() {
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().isInited()) {
            Log.w("QuickSDK", "login before init");
            QuickSDK.getInstance().getLoginNotifier().onFailed("sdk not initialised", "");
            return;
        }
        signedIn = true;
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(UID);
        userInfo.setUserName(USER_NAME);
        userInfo.setToken(UUID.randomUUID().toString());
        userInfo.setAge(accountAge);
        userInfo.setRealName(accountAge >= 0);
        Log.d("QuickSDK", "login succeeded: " + UID);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        if (!signedIn) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed("not signed in", "");
            return;
        }
        signedIn = false;
        Log.d("QuickSDK", "logout succeeded");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        this.roleInfo = roleInfo;
        Log.d("QuickSDK", "setGameRoleInfo isCreateRole=" + isCreateRole + " " + roleInfo);
    }

    public void setAccountAge(int age) {
        accountAge = age;
    }

    boolean isSignedIn() {
        return signedIn;
    }

    String getUid() {
        return UID;
    }

    int getAccountAge() {
        return accountAge;
    }
}
