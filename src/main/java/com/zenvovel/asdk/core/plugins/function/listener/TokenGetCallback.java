package com.zenvovel.asdk.core.plugins.function.listener;

import java.util.Map;

/**
 * The device tokens of every anti-watcher plugin, keyed by connect name.
 */
public interface TokenGetCallback {
    void onSuccess(Map<String, String> tokens);

    void onFailed(int code, String msg);
}
