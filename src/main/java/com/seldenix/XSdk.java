/*
 * Adapts the shared SDK wrapper to the QuickSDK channel library. initSdk reads the product
 * credentials and optional settings from the app config, registers notifiers that turn each
 * QuickSDK callback into a call on the matching listener of the base class, and then starts the
 * library. Login, logout, pay, exit and role reporting forward game requests to QuickSDK objects,
 * building GameRoleInfo and OrderInfo from JSON fields. Login and account-switch successes both
 * pass through loginSuccess, which fills the shared userInfo, notifies the login listener and then
 * asks for the age check on the UI thread. The lifecycle methods hand each activity event to the
 * library after the base class has handled it.
 */
package com.seldenix;

import android.content.Intent;
import android.content.res.Configuration;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;
import com.seldenix.base.AppCfg;
import com.seldenix.base.LogUtil;
import com.seldenix.base.XSdkBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XSdk extends XSdkBase {

    /**
     * Created eagerly when the class loads; the private constructor below leaves getInstance as
     * the only way to reach it.
     */
    private static XSdk ins = new XSdk();

    public static XSdk getInstance() {
        return ins;
    }

    private XSdk() {
    }

    @Override
    public void initSdk() {
        LogUtil.d("initSdk");

        JSONObject cfg = AppCfg.getCfg(activity);

        // Any orientation other than landscape counts as portrait.
        boolean isLandscape = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        // Both credentials are required: if either key is missing, getString throws and initSdk
        // returns before any notifier is set or Sdk.init runs, so no listener is ever called.
        String productCode = "";
        String productKey = "";

        try {
            productCode = cfg.getString("productCode");
            productKey = cfg.getString("productKey");
        } catch (JSONException e) {
            LogUtil.e("initSdk get appcfg failed:");
            e.printStackTrace();
            return;
        }

        // copy the optional "quickcfg" values and arrays from appcfg into AppConfig
        try {

            // If quickcfg, its values object or its arrays object is missing, the exception jumps
            // to the empty catch and skips the rest of the block, including the server log line.
            // Entries added before that point stay in AppConfig, and init carries on.
            JSONObject quickCfg = cfg.getJSONObject("quickcfg");

            JSONObject values = quickCfg.getJSONObject("values");

            for (Iterator<String> iterator = values.keys(); iterator.hasNext(); ) {

                String key = iterator.next();

                AppConfig.getInstance().addConfigValue(key, values.getString(key));

            }

            JSONObject arrays = quickCfg.getJSONObject("arrays");

            for (Iterator<String> ite = arrays.keys(); ite.hasNext(); ) {

                String key = ite.next();

                // Each key gets a fresh list in array order, so an entry k: ["a","b"] is added as
                // k with the list [a, b].
                List<String> list = new ArrayList<>();

                JSONArray array = arrays.getJSONArray(key);

                for (int i = 0; i < array.length(); ++i) {

                    list.add(array.getString(i));

                }

                AppConfig.getInstance().addConfigArrays(key, list);

            }

            // Builds a log line from the API servers AppConfig reports after the copy, each
            // followed by "; ". For servers a and b the line ends "a; b; ".
            String servers = "";

            for (String server : AppConfig.getInstance().getAPIServers()) {
                servers += server;
                servers += "; ";
            }

            LogUtil.d("set self servers:" + servers);


        } catch (JSONException e) {

        }

        QuickSDK.getInstance().setIsLandScape(isLandscape);


        QuickSDK.getInstance().setInitNotifier(
                new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        initListener.onSuccess("{}");
                    }

                    @Override
                    public void onFailed(String error, String extend) {
                        // Passes the raw error plus JSON text holding message and trace; if
                        // building that JSON throws, the listener is not called at all.
                        try {
                            JSONObject errObj = new JSONObject();
                            errObj.put("message", error);
                            errObj.put("trace", extend);
                            initListener.onFailed(error, errObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        QuickSDK.getInstance().setLoginNotifier(
                new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Goes through the same loginSuccess path as an account switch.
                        loginSuccess(userInfo);
                    }

                    @Override
                    public void onFailed(String error, String extend) {
                        // Unlike the switch-account path, a login failure passes extend through
                        // unchanged instead of wrapping it in JSON.
                        loginListener.onFailed(error, extend);
                    }

                    @Override
                    public void onCancel() {
                        loginListener.onCancel();
                    }
                });

        QuickSDK.getInstance().setLogoutNotifier(
                new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        logoutListener.onSuccess("{}");
                    }

                    @Override
                    public void onFailed(String error, String extend) {
                        logoutListener.onFailed(error, extend);
                    }
                });

        QuickSDK.getInstance().setSwitchAccountNotifier(
                new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A switched account reaches the login listener as a fresh login, with
                        // userInfo overwritten.
                        loginSuccess(userInfo);
                    }

                    @Override
                    public void onFailed(String error, String extend) {
                        try {
                            JSONObject errObj = new JSONObject();
                            errObj.put("message", error);
                            errObj.put("trace", extend);
                            loginListener.onFailed(error, errObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        loginListener.onCancel();
                    }
                });

        QuickSDK.getInstance().setPayNotifier(
                new PayNotifier() {
                    @Override
                    public void onSuccess(String orderId, String extrasParams, String userData) {
                        try {
                            // orderId is stored as sdkOrderID and extrasParams as cpOrderID, while
                            // userData is stored under the key extrasParams. The listener gets the
                            // three raw strings plus this JSON.
                            JSONObject sucObj = new JSONObject();
                            sucObj.put("sdkOrderID", orderId);
                            sucObj.put("cpOrderID", extrasParams);
                            sucObj.put("extrasParams", userData);
                            payListener.onSuccess(orderId, extrasParams, userData, sucObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String orderId, String error, String extend) {
                        try {
                            JSONObject failObj = new JSONObject();
                            // Here the notifier's orderId is stored as cpOrderID, the same key the
                            // pay method's own failure JSON uses.
                            failObj.put("cpOrderID", orderId);
                            failObj.put("message", error);
                            failObj.put("trace", extend);
                            payListener.onFailed(orderId, error, extend, failObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel(String orderId) {
                        try {
                            JSONObject cancelObj = new JSONObject();
                            cancelObj.put("cpOrderID", orderId);
                            payListener.onCancel(orderId, cancelObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        QuickSDK.getInstance().setExitNotifier(
                new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // The library's exit success becomes onExit(true). A failure goes to
                        // onFailed with the error wrapped in JSON.
                        exitListener.onExit(true);
                    }

                    @Override
                    public void onFailed(String error, String extend) {
                        try {
                            JSONObject errObj = new JSONObject();
                            errObj.put("message", error);
                            errObj.put("trace", extend);
                            exitListener.onFailed(error, errObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // The library starts only after the orientation and every notifier are set, and its
        // onCreate hook is called here rather than from a lifecycle override.
        Sdk.getInstance().init(activity, productCode, productKey);
        Sdk.getInstance().onCreate(activity);

    }

    @Override
    protected void login() {
        // Nothing is returned here; the outcome reaches loginListener through the login notifier
        // set in initSdk.
        User.getInstance().login(activity);
    }

    @Override
    public XSdkBase setDebug(boolean debug) {
        // Sets the base-class flag and the QuickSDK debug mode together, and returns this for
        // chaining.
        super.setDebug(debug);
        QuickSDK.getInstance().setDebugMode(debug);
        return this;
    }

    @Override
    public void pay(JSONObject payInfo) {
        // Each getString below needs its key. If one is missing, control jumps to the catch before
        // Payment.pay is called, and the listener hears of it at once.
        try {
            LogUtil.d("dopay:" + payInfo.toString());
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(payInfo.getString("serverId"));
            roleInfo.setServerName(payInfo.getString("serverName"));
            roleInfo.setGameRoleName(payInfo.getString("roleName"));
            roleInfo.setGameRoleID(payInfo.getString("roleId"));
            roleInfo.setGameUserLevel(payInfo.getString("roleLevel"));
            roleInfo.setVipLevel(payInfo.getString("vip"));
            roleInfo.setGameBalance(payInfo.getString("roleCoin"));
            roleInfo.setPartyName(payInfo.getString("partyName"));

            // roleCTime is the only optional field in pay. When it is absent it is sent as "0".
            if(payInfo.has("roleCTime")){
                roleInfo.setRoleCreateTime(payInfo.getString("roleCTime"));
            }else {
                roleInfo.setRoleCreateTime("0");
            }


            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(payInfo.getString("orderId"));
            orderInfo.setGoodsName(payInfo.getString("coinName"));
            // coin and price must be decimal integers, for example "6" becomes 6. Any other value,
            // like a missing field, fails the pay.
            orderInfo.setCount(Integer.parseInt(payInfo.getString("coin")));
            orderInfo.setAmount(Integer.parseInt(payInfo.getString("price")));
            orderInfo.setGoodsID(payInfo.getString("productId"));
            orderInfo.setExtrasParams(payInfo.getString("extension"));
            orderInfo.setGoodsDesc(payInfo.getString("productDesc"));

            Payment.getInstance().pay(activity, orderInfo, roleInfo);
        } catch (JSONException | NumberFormatException e) {
            LogUtil.e("dopay exception:");
            e.printStackTrace();
            // optString yields an empty string when orderId itself is missing. The failure JSON is
            // written by hand, with JSONObject.quote escaping both values; orderId a1 gives
            // {"cpOrderID":"a1","message":"…","trace":""}, matching the keys of the notifier
            // failure path.
            String orderId = payInfo.optString("orderId");
            payListener.onFailed(orderId, e.toString(), "", "{\"cpOrderID\":" + JSONObject.quote(orderId)
                    + ",\"message\":" + JSONObject.quote(e.toString()) + ",\"trace\":\"\"}");
        }
    }

    @Override
    public String getChannelId() {
        // The library's integer channel type as a decimal string; a type of 7 gives "7".
        return Integer.toString(Extend.getInstance().getChannelType());
    }

    @Override
    public void exit() {
        LogUtil.d("doexit");
        // When the library shows its own exit dialog, Sdk.exit runs and the result returns through
        // the exit notifier. Otherwise the game is told to run its own exit flow.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            exitListener.onNeedGameCustomExit();
        }
    }

    @Override
    public boolean hasLogout() {
        // Compares the string from getChannelId, so every channel except "24" reports that logout
        // is available.
        return !getChannelId().equals("24");
    }

    @Override
    public void logout() {
        LogUtil.d("dologout");
        // The result reaches logoutListener through the logout notifier set in initSdk.
        User.getInstance().logout(activity);
    }

    @Override
    public void reportData(JSONObject paramsObj) {
        try {
            // A missing or non-integer dataType throws and is only logged. Any value other than 1,
            // 2 or 3 is ignored without a log.
            int dataType = paramsObj.getInt("dataType");
            // 游戏数据统计
            if (dataType == 1 || dataType == 2 || dataType == 3) {
                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID(paramsObj.getString("serverId"));
                roleInfo.setServerName(paramsObj.getString("serverName"));
                roleInfo.setGameRoleName(paramsObj.getString("roleName"));
                roleInfo.setGameRoleID(paramsObj.getString("roleId"));
                roleInfo.setGameUserLevel(paramsObj.getString("roleLevel"));
                roleInfo.setVipLevel(paramsObj.getString("vip"));
                roleInfo.setGameBalance(paramsObj.getString("roleCoin"));
                roleInfo.setPartyName(paramsObj.getString("partyName"));
                // Unlike pay, roleCTime is required here, as are the party, gender, power,
                // profession and friends keys below; any missing key aborts the report with only a
                // log.
                roleInfo.setRoleCreateTime(paramsObj.getString("roleCTime"));


                roleInfo.setPartyId(paramsObj.getString("partyId"));
                roleInfo.setGameRoleGender(paramsObj.getString("gender"));
                roleInfo.setGameRolePower(paramsObj.getString("power"));
                roleInfo.setPartyRoleId(paramsObj.getString("partyRoleId"));
                roleInfo.setPartyRoleName(paramsObj.getString("partyRoleName"));
                roleInfo.setProfessionId(paramsObj.getString("professionId"));
                roleInfo.setProfession(paramsObj.getString("profession"));
                // friends must be a JSON array, and it is sent as its JSON text, for example
                // ["a","b"].
                roleInfo.setFriendlist(paramsObj.getJSONArray("friends").toString());
                // The flag is true only for dataType 2; types 1 and 3 pass false.
                User.getInstance().setGameRoleInfo(
                        activity, roleInfo, dataType == 2);
            }

        } catch (JSONException e) {
            LogUtil.e("reportdata Exception:");
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Like the other hooks, this runs the base-class handler first and then forwards the event
        // to the library.
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The only hook that skips the base class; the intent goes straight to the library.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(activity);
    }

    /**
     * Copies uid and token into the shared userInfo and stores the channel user's fields as raw
     * JSON text. If a put throws, the keys added before it are kept and later ones are dropped,
     * but login still counts as a success.
     */
    private void loginSuccess(UserInfo channelUser) {
        userInfo.setUserId(channelUser.getUID());
        userInfo.setToken(channelUser.getToken());
        JSONObject rawObj = new JSONObject();
        try {
            rawObj.put("uid", channelUser.getUID());
            rawObj.put("age", channelUser.getAge());
            rawObj.put("realName", channelUser.getRealName());
            rawObj.put("extra", channelUser.getExtra());
            rawObj.put("userName", channelUser.getUserName());
            rawObj.put("token", channelUser.getToken());
            rawObj.put("channelToken", channelUser.getChannelToken());
            rawObj.put("platformUserName", channelUser.getPlatformUsername());
            rawObj.put("platformUid", channelUser.getPlatformUid());
            rawObj.put("platformPassword", channelUser.getPlatformPassword());
            rawObj.put("platformStatus", channelUser.getPlatformStatus());
            rawObj.put("stopCreateTime", channelUser.getStopCreateTime());
            rawObj.put("isStopCreateRole", channelUser.isStopCreateRole());
            rawObj.put("isQGPay", channelUser.getIsQGPay());
        } catch (JSONException e) {

        }

        userInfo.setRawData(rawObj.toString());

        // The listener is called before verifyRealName, so the game sees the login before any
        // anti-addiction result.
        loginListener.onSuccess(userInfo);

        verifyRealName();
    }

    private void verifyRealName() {
        // The check runs on the UI thread and only when extended function 105 is supported. If it
        // is not supported, antiAddictionListener is never called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(
                            activity, 105, new BaseCallBack() {
                                @Override
                                public void onSuccess(Object... args) {
                                    // A null or empty result array makes no listener call.
                                    if (args != null && args.length > 0) {
                                        JSONObject ageObj = (JSONObject) args[0];
                                        LogUtil.d("verifyRealName result: " + ageObj.toString());
                                        try {
                                            // all fields must be present, otherwise the result is treated as unknown
                                            ageObj.getString("uid");
                                            int ageVal = ageObj.getInt("age");
                                            ageObj.getBoolean("realName");
                                            ageObj.getBoolean("resumeGame");
                                            ageObj.getString("other");

                                            // Maps the age to a code: below 0 gives 0, 0–7 gives
                                            // 2, 8–15 gives 3, 16–17 gives 4, and 18 or more gives
                                            // 1. Age 15 fails the first three tests and gives 3.
                                            int rc;
                                            if (ageVal < 0) {
                                                rc = 0;
                                            } else if (ageVal < 8) {
                                                rc = 2;
                                            } else if (ageVal < 16) {
                                                rc = 3;
                                            } else if (ageVal < 18) {
                                                rc = 4;
                                            } else {
                                                rc = 1;
                                            }

                                            antiAddictionListener.onSuccess(rc, ageVal, ageObj.toString());
                                        } catch (JSONException e) {
                                            LogUtil.e("verifyRealName parse json failed: " + e.toString());
                                            // A parse failure is still reported through onSuccess,
                                            // as code 0 with age -1 plus the raw result text.
                                            antiAddictionListener.onSuccess(0, -1, ageObj.toString());
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(Object... args) {
                                    LogUtil.e("verifyRealName onFailed");
                                    // A failed call uses the same code 0 and age -1 as an
                                    // unreadable result, with empty JSON.
                                    antiAddictionListener.onSuccess(0, -1, "{}");
                                }
                            });
                }
            }
        });
    }

    @Override
    public String getSdkVersion() {
        // A fixed string, returned as is.
        return "2.7.1";
    }

    @Override
    public String getXSdkName() {
        return "quick";
    }
}
