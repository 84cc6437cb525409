package com.zenvovel.asdk.core.net.init;

/**
 * Result of the init request (api/init).
 */
public interface InitCallback {
    /**
     * initResult holds the data of the answer, with fields named as its JSON keys.
     */
    void onSuccess(InitResult initResult);

    void onFail(int code, String msg);
}
