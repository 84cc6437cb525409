package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * An account bound to the union user (IUnion.getBindInfo).
 */
public class BindUserInfo {
}
