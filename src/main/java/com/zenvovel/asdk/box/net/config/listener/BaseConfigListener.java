/*
 * Receives the config request's outcome: either the parsed result or an error code with a message.
 */
package com.zenvovel.asdk.box.net.config.listener;

import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;

public interface BaseConfigListener {

    void onSuccess(BaseConfigResult result);

    void onFail(int code, String msg);
}
