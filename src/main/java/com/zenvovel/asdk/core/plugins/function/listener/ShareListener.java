package com.zenvovel.asdk.core.plugins.function.listener;

/**
 * Result of a share.
 */
public interface ShareListener {
    void onSuccess();

    void onFail(int code, String msg);

    /**
     * A cancel by the player is reported separately from a failure.
     */
    void onCancel();
}
