package com.zenvovel.asdk.function.auth;

import java.util.Map;

/**
 * Outcome of a client-side authorization (e.g. WeChat): the server data to send on, or the failure.
 */
public interface AuthListener {

    void onSuccess(Map<String, Object> serverData);

    /**
     * scene, errCode and errMsg describe the failed authorization.
     */
    void onFail(int scene, int errCode, String errMsg);
}
