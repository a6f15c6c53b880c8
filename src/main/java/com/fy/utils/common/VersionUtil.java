package com.fy.utils.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.seldenix.base.LogUtil;

public class VersionUtil {

    /**
     * The installed versionName, or "" when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w("get version name failed: " + e);
            return "";
        }
    }

    /**
     * Compares dotted numeric versions part by part; a missing part counts as 0, so "1.2" equals
     * "1.2.0" and "1.0.9.2884" is below "1.0.10.0". Negative, 0 or positive like compareTo.
     */
    public static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int len = Math.max(pa.length, pb.length);
        for (int i = 0; i < len; i++) {
            long va = part(pa, i);
            long vb = part(pb, i);
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    // A missing or empty part (e.g. from getVersionName's "") counts as 0.
    private static long part(String[] parts, int i) {
        if (i >= parts.length || parts[i].trim().isEmpty()) {
            return 0;
        }
        return Long.parseLong(parts[i].trim());
    }
}
