/*
 * Level-filtered wrapper over android.util.Log that writes every message under one tag, printing
 * only when the static logLevel is at or above the message's level.
 */
package com.seldenix.base;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "[XSDK]";

    /**
     * Higher numbers are more verbose; setting logLevel to W (2) keeps only errors and warnings.
     */
    public static final int E = 1;
    public static final int W = 2;
    public static final int I = 3;
    public static final int D = 4;
    public static final int V = 5;

    /**
     * The default of V prints everything. setLogLevel(0) silences even errors.
     */
    private static int logLevel = V;

    public static void v(String msg) {
        if (LogUtil.logLevel >= V) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (LogUtil.logLevel >= D) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (LogUtil.logLevel >= I) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (LogUtil.logLevel >= W) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (LogUtil.logLevel >= E) {
            Log.e(TAG, msg);
        }
    }

    /**
     * No range check: any value above 5 behaves like V, and any value below 1 silences everything.
     */
    public static void setLogLevel(int level) {
        LogUtil.logLevel = level;
    }
}
