// Stand-in for the QuickSDK channel SDK (sign-in and billing service): lets the project's code run; not the real SDK.
package com.quicksdk.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, List<String>> arrays = new HashMap<>();

    public static AppConfig getInstance() {
        return instance;
    }

    private AppConfig() {
    }

    public void addConfigValue(String key, String value) {
        values.put(key, value);
    }

    public void addConfigArrays(String key, List<String> list) {
        arrays.put(key, list);
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    public List<String> getAPIServers() {
        List<String> servers = arrays.get("apiServers");
        return servers == null ? new ArrayList<String>() : servers;
    }
}
