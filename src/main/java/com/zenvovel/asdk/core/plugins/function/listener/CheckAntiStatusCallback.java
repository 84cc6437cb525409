/*
 * Receives an anti-cheat check's outcome: the verdict on success, or an error code and message on
 * failure.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;

/**
 * Answer of an anti-cheat check.
 */
public interface CheckAntiStatusCallback {
    void onSuccess(AntiStatusInfo info);

    void onFailed(int code, String msg);
}
