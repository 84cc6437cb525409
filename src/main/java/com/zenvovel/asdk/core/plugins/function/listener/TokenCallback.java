package com.zenvovel.asdk.core.plugins.function.listener;

/**
 * One anti-watcher plugin's device token; err 0 means success.
 */
public interface TokenCallback {
    /**
     * Read token only when err is 0.
     */
    void onResult(int err, String msg, String token);
}
