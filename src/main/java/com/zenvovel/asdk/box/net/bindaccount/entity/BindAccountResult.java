/*
 * Holds the reply of a successful account bind: the user's ids, profile fields, the linked social
 * user as a JSONObject and whether this was the first bind. Instances are made only through the
 * nested Builder, whose chained setters collect values and whose build() copies them into a new
 * object that exposes getters only.
 */
package com.zenvovel.asdk.box.net.bindaccount.entity;

import org.json.JSONObject;

/**
 *{
 *     "user_id": "用户ID",
 *     "openid": "用户OPENID",
 *     "nickname": "用户昵称",
 *     "avatar": "头像",
 *     "social_user": "用户关联小游戏信息",
 *     "is_first_bind": "是否首次绑定"
 *}
 */
public class BindAccountResult {

    @Override
    public String toString() {
        // Lists all six fields for logging; social_user is concatenated through
        // JSONObject.toString, so the whole linked-user object appears inline.
        return "BindAccountResult{" +
                "user_id='" + user_id + '\'' +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", social_user=" + social_user +
                ", is_first_bind=" + is_first_bind +
                '}';
    }

    private String user_id;
    private String openid;
    private String nickname;
    private String avatar;
    private JSONObject social_user;
    private boolean is_first_bind;

    /**
     * Copies each builder field by reference at build time; the JSONObject is shared with the
     * builder rather than cloned, and later builder calls do not change an already built result.
     */
    private BindAccountResult(Builder builder) {
        user_id = builder.user_id;
        openid = builder.openid;
        nickname = builder.nickname;
        avatar = builder.avatar;
        social_user = builder.social_user;
        is_first_bind = builder.is_first_bind;
    }

    public String getUser_id() {
        return user_id;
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

    public JSONObject getSocial_user() {
        return social_user;
    }

    public boolean isIs_first_bind() {
        return is_first_bind;
    }

    /**
     * A builder may be reused, since build() can be called more than once; fields never set keep
     * Java defaults, null for the strings and the JSONObject, false for is_first_bind.
     */
    public final static class Builder {

        private String user_id;
        private String openid;
        private String nickname;
        private String avatar;
        private JSONObject social_user;
        private boolean is_first_bind;

        public Builder() {
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder openid(String openid) {
            this.openid = openid;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder social_user(JSONObject social_user) {
            this.social_user = social_user;
            return this;
        }

        public Builder is_first_bind(boolean is_first_bind) {
            this.is_first_bind = is_first_bind;
            return this;
        }

        public BindAccountResult build() {
            return new BindAccountResult(this);
        }
    }
}
