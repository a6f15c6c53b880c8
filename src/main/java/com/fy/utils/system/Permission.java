package com.fy.utils.system;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.seldenix.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Permission {

    /**
     * The dangerous (runtime) permissions among those the manifest requests; empty when none.
     */
    public static String[] getHighPermissions(Activity activity) {
        List<String> result = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    try {
                        PermissionInfo pi = pm.getPermissionInfo(p, 0);
                        if ((pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                            result.add(p);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Permissions unknown to this device (e.g. custom or newer ones) are skipped.
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w("get requested permissions failed: " + e);
        }
        return result.toArray(new String[0]);
    }
}
