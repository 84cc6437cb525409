package com.zenvovel.asdk.core.msgbus.org.greenrobot.eventbus.meta;

/**
 * Subscriber data of one class, as a SubscriberInfoIndex hands it out.
 */
public interface SubscriberInfo {
}
