/*
 * Lazily loads two JSON config assets, merges them into one object and caches it for the whole
 * process. On the first call it reads the string resource "buildinKey" as a file-name prefix. It
 * then loads a base config and an xsdk config through AssetLoader and exits the process if either
 * fails to load. For a fixed set of keys the xsdk value wins and the base value fills gaps. Later
 * calls return the cached object, so the Activity argument only matters on the first call.
 */
package com.seldenix.base;

import android.app.Activity;

import com.fy.utils.common.AssetLoader;

import org.json.JSONObject;

public class AppCfg {
    public static String buglyId = "buglyId";
    public static String isDebug = "isDebug";
    public static String channelId = "channelId";
    public static String getHighPermission = "getHighPermission";
    public static String showUserAgree = "showUserAgree";
    public static String userPolicyUrl = "userPolicyUrl";
    public static String privacyPolicyUrl = "privacyPolicyUrl";
    /**
     * Null until the first getCfg call completes; after that every caller shares this same merged
     * object.
     */
    private static JSONObject cfg = null;

    public static JSONObject getCfg(Activity activity) {
        if (null == cfg) {
            AssetLoader.getInstance().init(activity);
            // The resource must exist: an unknown name yields id 0, and getString then throws.
            int buildinKeyId = activity.getResources().getIdentifier("buildinKey", "string", activity.getPackageName());
            String buildinKeyValue = activity.getResources().getString(buildinKeyId);
            // A value still starting with "${" is an unsubstituted build placeholder, so no prefix
            // is used; a prefix "abc" would give "abcfy_base_app.cfg".
            if (buildinKeyValue.startsWith("${")) {
                buildinKeyValue = "";
            }

            String appCfgName = buildinKeyValue + "fy_base_app.cfg";
            JSONObject baseCfg = AssetLoader.getInstance().load(appCfgName);
            if (baseCfg == null) {
                LogUtil.e("load base app cfg failed! " + appCfgName);
                System.exit(1);
            }

            appCfgName = buildinKeyValue + "fy_xsdk_app.cfg";
            cfg = AssetLoader.getInstance().load(appCfgName);
            if (cfg == null) {
                LogUtil.e("load xsdk app cfg failed! " + appCfgName);
                System.exit(1);
            }
            try {
                String[] cfgs = {
                        buglyId, "string",
                        isDebug, "boolean",
                        getHighPermission, "boolean",
                        channelId, "string",
                        showUserAgree, "boolean",
                        userPolicyUrl, "string",
                        privacyPolicyUrl, "string",
                };
                // The array holds name/type pairs, so 14 entries give 7 iterations with i from 0
                // to 6.
                for (int i = 0; i < cfgs.length / 2; ++i) {
                    String key = cfgs[i * 2];
                    String type = cfgs[i * 2 + 1];

                    if (type.equals("string")) {
                        // Keeps the xsdk value if present, otherwise the base value, otherwise "".
                        cfg.put(key, cfg.optString(key, baseCfg.optString(key)));
                        if (cfg.optString(key).startsWith("${")) {
                            cfg.put(key, ""); // 未被替换的占位符
                        }
                    } else if (type.equals("boolean")) {
                        // A key missing from both files ends up false.
                        cfg.put(key, cfg.optBoolean(key, baseCfg.optBoolean(key)));
                    }
                }
                LogUtil.v("app cfg: " + cfg.toString());
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(1);
            }
        }
        return cfg;
    }
}
