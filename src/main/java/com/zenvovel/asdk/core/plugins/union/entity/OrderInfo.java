package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * An order handed to IUnion.pay.
 */
public class OrderInfo {
}
