/*
 * Implemented by a plugin to run a share with the given parameters.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;

/**
 * A plugin's share entry.
 */
public interface ShareCallback {
    void onShare(ShareParams shareParams);
}
