// Stand-in for the Bugly crash reporter: logs and remembers its app id; not the real crash reporter.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
        Log.d("Bugly", "initCrashReport appId=" + appId + " debug=" + debug);
    }

    public static String getAppId() {
        return appId;
    }
}
