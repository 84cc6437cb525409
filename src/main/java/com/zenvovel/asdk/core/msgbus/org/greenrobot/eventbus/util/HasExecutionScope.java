/*
 * Contract for objects holding an execution scope that callers can read and replace.
 */
package com.zenvovel.asdk.core.msgbus.org.greenrobot.eventbus.util;

public interface HasExecutionScope {

    Object getExecutionScope();

    void setExecutionScope(Object executionScope);
}
