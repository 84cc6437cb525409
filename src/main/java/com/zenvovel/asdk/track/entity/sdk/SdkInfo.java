/*
 * Mutable pair of SDK user id and username; both start null and are read and set independently.
 */
package com.zenvovel.asdk.track.entity.sdk;

public class SdkInfo {
    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
