/*
 * Splash launch screen built on QuickSDK's splash activity. It uses a white background, does
 * nothing when the splash stops, and gets its high permission list from Permission.
 */
package com.seldenix;

import android.graphics.Color;

import com.fy.utils.system.Permission;
import com.quicksdk.QuickSdkSplashActivity;

public class XSdkLaunchActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {

    }

    public String[] getHighPermissions() {
        return Permission.getHighPermissions(this);
    }
}
