/*
 * Lookup contract that returns the subscriber info recorded for a given subscriber class.
 */
package com.zenvovel.asdk.core.msgbus.org.greenrobot.eventbus.meta;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
