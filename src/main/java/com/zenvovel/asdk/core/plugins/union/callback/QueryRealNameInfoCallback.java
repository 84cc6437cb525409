package com.zenvovel.asdk.core.plugins.union.callback;

/**
 * Answer of IUnion.queryRealNameInfo.
 */
public interface QueryRealNameInfoCallback {
}
