/*
 * Holds the login answer: the user id, the is_register flag and a token. The fields are only read
 * through getters, and toString prints all three, including the full token.
 */
package com.zenvovel.asdk.box.net.minigamelogin.entity;

/**
 * data of api/minGameLogin.
 */
public class MiniGameLoginResult {

    private String user_id;
    private boolean is_register;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_register() {
        return is_register;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "MiniGameLoginResult{" +
                "user_id='" + user_id + '\'' +
                ", is_register=" + is_register +
                ", token='" + token + '\'' +
                '}';
    }
}
