package com.zenvovel.asdk.core.plugins.function.listener;

import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;

import java.util.Map;

/**
 * A plugin's authorize entry: start the client authorization, then ask the server for the
 * profile with the authorization data.
 */
public interface AuthorizeCallback {
    void onAuthorize(AuthorizeItem item);

    /**
     * The second step: runs after onAuthorize, with the data the client authorization produced.
     */
    void onAuthorizeReq(Map<String, Object> param, String authTag);
}
