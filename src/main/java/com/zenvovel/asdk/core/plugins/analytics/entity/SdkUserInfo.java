package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * The SDK account of the player (uid and user name).
 */
public class SdkUserInfo {

    /**
     * Both values stay null until set.
     */
    private String uid;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
