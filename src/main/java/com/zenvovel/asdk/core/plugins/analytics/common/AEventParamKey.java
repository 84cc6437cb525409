package com.zenvovel.asdk.core.plugins.analytics.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Event param keys that are read into typed fields, and so are left out of the user-defined
 * params.
 */
public class AEventParamKey {

    /**
     * Each list is unmodifiable. A key added here is removed from the user-defined params of that
     * event kind.
     */
    public static final List<String> COMPLETED_LIST = Collections.unmodifiableList(Arrays.asList(
            "completedId", "completedSubId"));

    public static final List<String> UNLOCK_LIST = Collections.unmodifiableList(Arrays.asList(
            "unlockType", "unlockId"));

    /**
     * Pay keys are snake_case, unlike the camelCase keys above; keep each key in the form the
     * event uses.
     */
    public static final List<String> PAY_LIST = Collections.unmodifiableList(Arrays.asList(
            "product_id", "product_name", "product_price", "product_num", "currency_amount",
            "currency_type", "cp_order_id", "sdk_order_id", "channel_order_id", "pay_channel"));
}
