// Stand-in for the QuickSDK channel SDK (sign-in and billing service): lets the project's code run; not the real SDK.
package com.quicksdk.entity;

public class UserInfo {

    private String uid = "";
    private int age = -1;
    private boolean realName;
    private String userName = "";
    private String token = "";

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public int getAge() {
        return age;
    }

    public boolean getRealName() {
        return realName;
    }

    public String getExtra() {
        return "";
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Always empty in this stub, where the real SDK returns the token issued by the channel login.
     */
    public String getChannelToken() {
        return "";
    }

    public String getPlatformUsername() {
        return userName;
    }

    public String getPlatformUid() {
        return uid;
    }

    public String getPlatformPassword() {
        return "";
    }

    public int getPlatformStatus() {
        return 0;
    }

    public long getStopCreateTime() {
        return 0;
    }

    public boolean isStopCreateRole() {
        return false;
    }

    public boolean getIsQGPay() {
        return false;
    }
}
