/*
 * Holds the result of an account sign-in or bind: user id, openid, nickname, avatar, the raw
 * social user JSON, a scene number, a tag and whether this is the first bind. The only way to get
 * an instance is to chain Builder setters and call build(). The private constructor copies every
 * Builder field once. The class has getters but no setters.
 */
package com.zenvovel.asdk.function.auth.entity;

import org.json.JSONObject;

public class AccountInfo {

    /**
     * Kept so the result can be matched to its request; it is readable only through the deprecated
     * getState() and through toString().
     */
    private String authTag;
    private int scene;
    private String userId;
    private String openid;
    private String nickname;
    private String avatar;
    private JSONObject socialUser;
    private boolean firstBind;

    /**
     * Private, so build() is the only path in. Later calls on the same Builder don't change an
     * object already built, but socialUser is the same JSONObject reference the Builder held.
     */
    private AccountInfo(Builder builder) {
        authTag = builder.authTag;
        scene = builder.scene;
        userId = builder.userId;
        openid = builder.openid;
        nickname = builder.nickname;
        avatar = builder.avatar;
        socialUser = builder.socialUser;
        firstBind = builder.firstBind;
    }

    /**
     * Returns authTag under the name state.
     */
    @Deprecated
    public String getState() {
        return authTag;
    }

    public int getScene() {
        return scene;
    }

    public String getUserId() {
        return userId;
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

    public boolean isFirstBind() {
        return firstBind;
    }

    /**
     * Includes every field, the ids and the whole socialUser JSON among them.
     */
    @Override
    public String toString() {
        return "AccountInfo{" +
                "authTag='" + authTag + '\'' +
                ", scene=" + scene +
                ", userId='" + userId + '\'' +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", socialUser=" + socialUser +
                ", firstBind=" + firstBind +
                '}';
    }

    /**
     * Unset fields stay at Java defaults: null strings and socialUser, scene 0, firstBind false.
     * Each build() makes a new AccountInfo from the current values, so one Builder can produce
     * several.
     */
    public static final class Builder {
        private String authTag;
        private int scene;
        private String userId;
        private String openid;
        private String nickname;
        private String avatar;
        private JSONObject socialUser;
        private boolean firstBind;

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

        public Builder userId(String val) {
            userId = val;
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

        public Builder firstBind(boolean val) {
            firstBind = val;
            return this;
        }

        public AccountInfo build() {
            return new AccountInfo(this);
        }
    }
}
