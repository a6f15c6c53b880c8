/*
 * Launch activity with no splash delay: onCreate calls onSplashStop at once, an empty hook
 * subclasses override to continue startup.
 */
package com.seldenix.base;

import android.app.Activity;
import android.os.Bundle;

import com.fy.utils.system.Permission;

public class BaseLaunchActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        onSplashStop();
    }

    public String[] getHighPermissions() {
        return Permission.getHighPermissions(this);
    }

    public void onSplashStop() {
    
    }
}
