/*
 * Holds the result of a social authorization: openid, nickname, avatar, raw social user JSON,
 * scene and tag, with no user id or bind flag. It is built only through Builder. FunctionNetHelper
 * fills one from the social login reply, with scene set to 1.
 */
package com.zenvovel.asdk.function.auth.entity;

import org.json.JSONObject;

public class AuthorizeInfo {

    /**
     * Has no getter, so it shows up only in toString().
     */
    private String authTag;
    private int scene;
    private String openid;
    private String nickname;
    private String avatar;
    private JSONObject socialUser;

    /**
     * Copies each Builder field once. Later Builder calls don't change this object, but socialUser
     * is the same JSONObject reference.
     */
    private AuthorizeInfo(Builder builder) {
        authTag = builder.authTag;
        scene = builder.scene;
        openid = builder.openid;
        nickname = builder.nickname;
        avatar = builder.avatar;
        socialUser = builder.socialUser;
    }

    public int getScene() {
        return scene;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public JSONObject getSocialUser() {
        return socialUser;
    }

    @Override
    public String toString() {
        return "AuthorizeInfo{" +
                "authTag='" + authTag + '\'' +
                ", scene=" + scene +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", socialUser=" + socialUser +
                '}';
    }

    /**
     * Unset fields stay null, and scene stays 0. FunctionNetHelper sets every field.
     */
    public static final class Builder {
        private String authTag;
        private int scene;
        private String openid;
        private String nickname;
        private String avatar;
        private JSONObject socialUser;

        public Builder() {
        }

        public Builder authTag(String val) {
            authTag = val;
            return this;
        }

        public Builder scene(int val) {
            scene = val;
            return this;
        }

        public Builder openid(String val) {
            openid = val;
            return this;
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        public Builder avatar(String val) {
            avatar = val;
            return this;
        }

        public Builder socialUser(JSONObject val) {
            socialUser = val;
            return this;
        }

        public AuthorizeInfo build() {
            return new AuthorizeInfo(this);
        }
    }
}
