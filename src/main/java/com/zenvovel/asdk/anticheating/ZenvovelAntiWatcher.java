package com.zenvovel.asdk.anticheating;

import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.function.FunctionManager;

/**
 * Entry point of the anti-cheat check; the verdict comes back on the main thread.
 */
public class ZenvovelAntiWatcher {

    /**
     * Hands both arguments to FunctionManager unchanged. The verdict reaches the caller only
     * through callback.
     */
    public static void checkAntiStatus(CheckStatusInfo info, CheckAntiStatusCallback callback) {
        FunctionManager.getInstance().checkAntiStatus(info, callback);
    }
}
