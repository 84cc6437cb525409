package com.zenvovel.asdk.function.auth.listener;

import com.zenvovel.asdk.function.auth.entity.AuthorizeInfo;

/**
 * Result of an authorization: the social profile from the server, or the failure.
 */
public interface AuthorizeListener {

    void onSuccess(AuthorizeInfo authorizeInfo);

    /**
     * scene, errCode and errMsg describe the failed authorization.
     */
    void onFail(int scene, int errCode, String errMsg);
}
