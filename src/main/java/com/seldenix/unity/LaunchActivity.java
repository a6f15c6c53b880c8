/*
 * Startup gate in front of the Unity game activity. It closes itself if a MainActivity instance is
 * already live, shows the agreement dialog, requests the configured permissions, and then opens
 * MainActivity. The splash end and the end of the permission step can arrive in either order. Each
 * one sets its own flag and calls startGameActivity, which starts the game only once both flags
 * are true. Declining the agreement finishes the activity and ends the process.
 */
package com.seldenix.unity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ph.permissions.HPermissions;
import com.ph.permissions.OnPermission;
import com.seldenix.XSdkLaunchActivity;
import com.seldenix.base.AppCfg;
import com.seldenix.base.LogUtil;

import java.util.List;

public class LaunchActivity extends XSdkLaunchActivity {

    /**
     * splashStop and permissionSuccess only ever go from false to true, and startGameActivity
     * needs both.
     */
    private boolean splashStop = false;
    private boolean permissionSuccess = false;
    /**
     * Set when the player is sent to the permission settings page, so that onRestart knows to
     * continue the launch when they come back.
     */
    private boolean permissionSetting = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("LaunchActivity::onCreate!");
        super.onCreate(savedInstanceState);
        // A non-null mActivity means a game activity already exists, so this launch is dropped
        // instead of starting a second one.
        if( MainActivity.mActivity != null){
            LogUtil.d("LaunchActivity::onCreate exist!");
            finish();
            return;
        }

        //弹出用户协议弹窗
        AgreeDialog.showDialog(this, new AgreeDialog.AgreeListener() {
            @Override
            public void onAgree(boolean agreeUserPolicy) {
                if(agreeUserPolicy) {

                    getPermission();
                }else {
                    finish();
                    System.exit(0);
                }
            }
        });

    }

    private void getPermission() {
        // 权限申请
        String[] permission = getHighPermissions();

        for (int i = 0; i < permission.length; i++) {
            LogUtil.d("permission:" + permission[i]);
        }
        // 动态权限配置
        boolean getHighPermission = AppCfg.getCfg(LaunchActivity.this).optBoolean(AppCfg.getHighPermission);
        LogUtil.d("getHighPermission:" + getHighPermission);
        // Permissions are requested at runtime only when all three hold: the target SDK is M or
        // later, at least one permission is listed, and the config flag is on. Otherwise the step
        // counts as done immediately.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && permission.length != 0 && getHighPermission) {
            HPermissions.with(this).permission(permission).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> permissions, boolean isAllGranted) {
                    // Both branches continue, so the game also starts when only some permissions
                    // were granted.
                    if (isAllGranted) {
                        LogUtil.d("permissionSuccess all");
                        onPermissionSuccess();
                    } else {
                        LogUtil.d("Authorization failed to play games, not all granted!");
                        onPermissionSuccess();
                    }
                }

                @Override
                public void noPermission(List<String> permissions, boolean quick) {
                    // When quick is true, the launch does not continue here; it waits for
                    // onRestart after the settings page. Any other refusal lets the game start
                    // anyway.
                    if (quick) {
                        permissionSetting = true;
                        HPermissions.startPermissionActivity(LaunchActivity.this, permissions);
                    } else {
                        LogUtil.d("Authorization failed to play games!");
                        onPermissionSuccess();
                    }
                }
            });
        } else {
            LogUtil.d("direct permiss success");
            onPermissionSuccess();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the app's settings page: the game starts with what the player allowed there
        if (permissionSetting) {
            permissionSetting = false;
            onPermissionSuccess();
        }
    }

    @Override
    public void onSplashStop() {
        splashStop = true;
        startGameActivity();
    }

    private void onPermissionSuccess(){
        permissionSuccess = true;
        startGameActivity();
    }


    /**
     * Called after each flag is set. For example, if permissions finish first, nothing happens
     * until onSplashStop sets splashStop, and the second call then starts MainActivity and
     * finishes this activity.
     */
    private void startGameActivity(){
        if (splashStop && permissionSuccess) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
