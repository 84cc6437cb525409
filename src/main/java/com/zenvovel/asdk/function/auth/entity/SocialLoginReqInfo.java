package com.zenvovel.asdk.function.auth.entity;

/**
 * Request body of api/socialLogin; the field names are the JSON keys.
 */
public class SocialLoginReqInfo {

    private String auth_code;
    private int social_channel;

    /**
     * The snake_case field names are the JSON keys, so renaming them changes the request.
     */
    public SocialLoginReqInfo(String authCode, int socialChannel) {
        this.auth_code = authCode;
        this.social_channel = socialChannel;
    }
}
