/*
 * Builds a JSON description of the device and caches it as a string on the first call. The JSON
 * covers build properties, a MAC address, up to two IMEIs, an OAID supplied by the caller, notch
 * detection and locale fields. init stores the Activity that the IMEI lookup and notch check use,
 * then builds the cache at once by logging it. Because later calls reuse the cache, SetOaid and
 * SetEmulator change the JSON only when called before that first build. The smaller getters read
 * the default locale or Build directly and return an empty string if reading throws.
 */
package com.fy.utils.system;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息
 */
public class SystemInfo {
    private static SystemInfo ins = null;
    private Activity activity = null;
    /**
     * An empty value means not built yet. Once it is set, getInfo never rebuilds it, including
     * when it was set to "{}".
     */
    private String deviceInfo = "";
    private String oaid = "";
    /**
     * When true, getInfo reports both CPU ABI fields as x86 instead of the Build values.
     */
    private boolean isEmulator = false;

    public static SystemInfo getInstance() {
        if (ins == null) {
            ins = new SystemInfo();
        }
        return ins;
    }

    private SystemInfo() {
    }

    public void init(Activity act) {
        activity = act;
        // The log call builds and caches the device JSON now that the Activity is set.
        Log.d("[XSDK]", "device info:" + getInfo());
    }

    /**
     * 获取设备信息
     * @return 指定格式的json
     */
    public String getInfo() {
        try {
            // Only the first call builds the JSON; later calls return the cached string as is.
            if (deviceInfo.isEmpty()) {
                String cpuAbi = Build.CPU_ABI;
                String cpuAbi2 = Build.CPU_ABI2;
                if (isEmulator) {
                    cpuAbi = "x86";
                    cpuAbi2 = "x86";
                }
                Locale locale = Locale.getDefault();
                JSONObject jsonInfo = new JSONObject();
                jsonInfo.put("board", Build.BOARD);
                jsonInfo.put("bootloader", Build.BOOTLOADER);
                jsonInfo.put("brand", Build.BRAND);
                jsonInfo.put("cpu_abi", cpuAbi);
                jsonInfo.put("cpu_abi2", cpuAbi2);
                jsonInfo.put("device", Build.DEVICE);
                jsonInfo.put("display", Build.DISPLAY);
                jsonInfo.put("radioversion", Build.getRadioVersion());
                jsonInfo.put("fingerprint", Build.FINGERPRINT);
                jsonInfo.put("hardware", Build.HARDWARE);
                jsonInfo.put("host", Build.HOST);
                jsonInfo.put("id", Build.ID);
                jsonInfo.put("manufacturer", Build.MANUFACTURER);
                jsonInfo.put("model", Build.MODEL);
                jsonInfo.put("serial", Build.SERIAL);
                jsonInfo.put("product", Build.PRODUCT);
                jsonInfo.put("tags", Build.TAGS);
                jsonInfo.put("time", Build.TIME);
                jsonInfo.put("type", Build.TYPE);
                jsonInfo.put("user", Build.USER);
                jsonInfo.put("mac", getMacAddress());
                // These are the slot 0 and slot 1 entries; each is empty when getIMEIS found fewer
                // entries.
                jsonInfo.put("imei", getPhoneIMEI(0));
                jsonInfo.put("imei2", getPhoneIMEI(1));
                jsonInfo.put("oaid", oaid);
                jsonInfo.put("notchscreen", ScreenAdapterUtil.hasNotchScreen(activity));

                jsonInfo.put("country", locale.getCountry());
                jsonInfo.put("display_country", locale.getDisplayCountry());
                jsonInfo.put("lang", locale.getLanguage());
                jsonInfo.put("display_lang", locale.getDisplayLanguage());
                jsonInfo.put("isolang", locale.getISO3Language());
                jsonInfo.put("isocountry", locale.getISO3Country());
                deviceInfo = jsonInfo.toString();
            }
        } catch (JSONException e) {
            Log.w("[XSDK]", "get system info exception:");
            // Because "{}" is non-empty, a failed build is cached and not retried on later calls.
            deviceInfo = "{}";
        }
        return deviceInfo;
    }

    public void SetOaid(String oaidStr) {
        oaid = oaidStr;
    }

    public void SetEmulator(boolean bIsEmulator) {
        isEmulator = bIsEmulator;
    }

    public String getCountry() {
        try {
            Locale locale = Locale.getDefault();
            return locale.getCountry();
        } catch (Exception e) {
            // ignore exception
        }
        return "";
    }

    /**
     * Returns the same value as getCountry.
     */
    public String getRegion() {
        return getCountry();
    }

    public String getLang() {
        try {
            Locale locale = Locale.getDefault();
            return locale.getLanguage();
        } catch (Exception e) {
            // ignore exception
        }
        return "";
    }

    public String getCountry2() {
        return getCountry();
    }

    public String getLang2() {
        return getLang();
    }

    /**
     * getISO3Language can throw MissingResourceException, and the catch turns that into an empty
     * string.
     */
    public String getISOLang() {
        try {
            Locale locale = Locale.getDefault();
            return locale.getISO3Language();
        } catch (Exception e) {
            // ignore exception
        }
        return "";
    }


    /**
     * 获取Mac地址
     */
    public String getMacAddress() {
        StringBuffer buf = new StringBuffer();
        try {
            // Tries eth1 first, then wlan0. A missing interface or a missing hardware address
            // gives the fixed value 02:00:00:00:00:02.
            NetworkInterface netInterface = NetworkInterface.getByName("eth1");
            if (netInterface == null) {
                netInterface = NetworkInterface.getByName("wlan0");
            }
            if (netInterface == null) {
                return "02:00:00:00:00:02";
            }
            byte addr[] = netInterface.getHardwareAddress();
            if (addr == null) {
                return "02:00:00:00:00:02";
            }
            for (byte b : addr) {
                // Each byte becomes two uppercase hex digits plus a colon. For example, bytes 0x0A
                // and 0xFF give "0A:FF:".
                buf.append(String.format("%02X:", b));
            }
            // Drops the trailing colon; an empty address array yields an empty string.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        } catch (SocketException e) {
            Log.w("[XSDK]", "get mac address failed:");
            return "02:00:00:00:00:02";
        }
    }

    public String getPhoneIMEI() {
        return getPhoneIMEI(0);
    }

    /**
     * 获取IMEI
     */
    private String getPhoneIMEI(int slotId) {
        // The full list is rebuilt on every call, so getInfo queries the telephony service once
        // per slot.
        List<String> imeis = getIMEIS();
        // A list shorter than slotId + 1 gives an empty string. For example, slot 1 with a
        // one-entry list returns "".
        if (slotId < imeis.size()) {
            return imeis.get(slotId);
        }
        return "";
    }

    /**
     * @return 系统版本 前面拼接 Android
     */
    public String getAndroidVersion() {
        return "Android" + Build.VERSION.RELEASE;
    }

    /**
     * @return 手机型号
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取IMEI列表
     */
    private List<String> getIMEIS() {
        List<String> imeis = new ArrayList<>();
        try {
            // Methods are found by reflection, so an absent getImei or getDeviceId variant leaves
            // its Method null instead of failing the lookup.
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            Method imeiMethod = null;
            Method imeiSlotMethod = null;
            Method deviceIdMethod = null;
            Method deviceIdSlotMethod = null;
            try {
                // If the int overload is missing, only the no-argument getImei stays set, since
                // both lookups share one try.
                imeiMethod = tm.getClass().getMethod("getImei");
                imeiSlotMethod = tm.getClass().getMethod("getImei", int.class);
            } catch (Exception ex) {
                Log.w("[XSDK]", "get imei failed:");
            }
            try {
                deviceIdMethod = tm.getClass().getMethod("getDeviceId");
                deviceIdSlotMethod = tm.getClass().getMethod("getDeviceId", int.class);
            } catch (Exception ex) {
                Log.w("[XSDK]", "get device id failed:");
            }
            String imei = null;
            // Slot 0 prefers getImei(0), then getImei(), then getDeviceId(0), then getDeviceId().
            if (imeiSlotMethod != null) {
                imei = (String) imeiSlotMethod.invoke(tm, 0);
            } else if (imeiMethod != null) {
                imei = (String) imeiMethod.invoke(tm);
            } else if (deviceIdSlotMethod != null) {
                imei = (String) deviceIdSlotMethod.invoke(tm, 0);
            } else if (deviceIdMethod != null) {
                imei = (String) deviceIdMethod.invoke(tm);
            }
            if (imei != null) {
                imeis.add(imei);
            }
            // Slot 1 uses only the overloads that take a slot; without them the list holds at most
            // one entry.
            imei = null;
            if (imeiSlotMethod != null) {
                imei = (String) imeiSlotMethod.invoke(tm, 1);
            } else if (deviceIdSlotMethod != null) {
                imei = (String) deviceIdSlotMethod.invoke(tm, 1);
            }
            // If slot 0 returned null and slot 1 did not, the slot 1 value lands at index 0, so
            // getPhoneIMEI(0) returns it.
            if (imei != null) {
                imeis.add(imei);
            }
        } catch (Exception e) {
            // Any failure, including an exception thrown by the invoked method, keeps the entries
            // already added.
            Log.w("[XSDK]", "get imei failed:");
        }
        return imeis;
    }
}
