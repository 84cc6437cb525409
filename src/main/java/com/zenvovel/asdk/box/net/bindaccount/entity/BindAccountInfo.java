/*
 * The constructor sets the auth code and the social channel once, and only the channel can be read
 * back through a getter.
 */
package com.zenvovel.asdk.box.net.bindaccount.entity;

/**
 * Body of api/minGameSocialLogin.
 */
public class BindAccountInfo {

    private String auth_code;
    /**
     * 1 微信, 2 微博
     */
    private int social_channel;

    public BindAccountInfo(String auth_code, int social_channel) {
        this.auth_code = auth_code;
        this.social_channel = social_channel;
    }

    public int getSocial_channel() {
        return social_channel;
    }
}
