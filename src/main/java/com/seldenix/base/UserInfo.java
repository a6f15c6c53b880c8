/*
 * Mutable holder for a user's ids, token and raw payload, serialised to JSON under fixed lowercase
 * keys; every field starts empty except the version.
 */
package com.seldenix.base;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private String version = "1.1";
    private String userId = "";
    private String userRawId = "";
    private String token = "";
    private String rawData = "";

    public String getVersion() {
        return version;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Falls back to userId while userRawId is empty, so callers and toJSONObject get the plain id
     * when no raw id was set.
     */
    public String getUserRawId() {
        return userRawId.isEmpty() ? userId : userRawId;
    }

    public String getToken() {
        return token;
    }

    public String getRawData() {
        return rawData;
    }

    public void setUserId(String userId) {
    	this.userId = userId;
    }

    public void setUserRawId(String userRawId) {
    	this.userRawId = userRawId;
    }

    public void setToken(String token) {
    	this.token = token;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String toJSONString() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject()
    {
        JSONObject ret = new JSONObject();
        // A failing put is only printed, so the returned object may be missing later keys.
        try {
            ret.put("version", version);
            ret.put("userid", userId);
            ret.put("userrawid", getUserRawId());
            ret.put("token", token);
            ret.put("rawData", rawData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
