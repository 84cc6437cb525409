/*
 * Defines ad parameter keys as string constants, and every value is distinct, so no two constants
 * name the same key. Most values carry the "a_" prefix and mix camelCase with underscores;
 * MAX_ECPM, ECPM_COMPARE and IS_TIMEOUT have no prefix. Keys are case-sensitive, so "max_eCPM"
 * must be matched exactly.
 */
package com.zenvovel.asdk.core.plugins.analytics.common;

public class AAdParamKey {
    /*
     * eCPM比较行为中使用
     */
    public static final String MAX_ECPM = "max_eCPM";
    /**
     * The constant name says compare, but its value is "eCPM_list", which is the text stored or
     * looked up.
     */
    public static final String ECPM_COMPARE = "eCPM_list";
    public static final String FULL_ERROR_INFO = "a_full_error_info";

    /**
     * AD_SOURCE_INDEX and AD_SOURCE_ID are separate keys, "a_adSourceIndex" and "a_adSourceId".
     */
    public static final String AD_SOURCE_INDEX = "a_adSourceIndex";
    /**
     * 多渠道新增的参数
     */
    public static final String AD_NETWORK_TYPE = "a_adNetworkType";
    public static final String NETWORK_PLACEMENT_ID = "a_networkPlacementId";
    public static final String NETWORK_FIRM_ID = "a_networkFirmId";
    /**
     * PUBLISHER_REVENUE, ECPM, ECPM_LEVEL and ECPM_PRECISION are four distinct keys; a value
     * stored under one is not found under another.
     */
    public static final String PUBLISHER_REVENUE = "a_publisherRevenue";
    public static final String ECPM_LEVEL = "a_ecpmLevel";
    public static final String ECPM_PRECISION = "a_ecpmPrecision";
    public static final String CURRENCY = "a_currency";
    public static final String COUNTRY = "a_country";
    public static final String CHANNEL = "a_channel";
    public static final String SHOW_ID = "a_showId";
    public static final String SEGMENT_ID = "a_segmentId";
    public static final String SCENARIO_ID = "a_scenarioId";
    public static final String CUSTOM_RULE = "a_customRule";
    public static final String SUB_CHANNEL = "a_subChannel";

    /*
     * TopOn广告位id
     */
    public static final String TOP_ON_PLACEMENT_ID = "a_topOnPlacementId";

    /*
     * 平台名称
     */
    public static final String PLATFORM_NAME = "a_platform_name";
    /*
     * 广告类型
     */
    public static final String AD_TYPE = "a_adType";
    /**
     * 广告渲染样式
     */
    public static final String TOP_ON_AD_FORMAT = "a_topOnAdFormat";
    /**
     * Header bidding source key, separate from AD_SOURCE_ID.
     */
    public static final String HEADER_BIDDING_AD_SOURCE = "a_headerBiddingAdSource";
    /**
     * 广告来源
     */
    public static final String AD_SOURCE_ID = "a_adSourceId";
    /**
     * 广告位，插屏视频等之类,只有插屏使用
     */
    public static final String INSERT_TYPE = "a_insert_type";
    /**
     * 广告平台对应的code码
     */
    public static final String PLATFORM_CODE = "a_platformCode";
    /*
     * 平台返回码
     */
    public static final String CODE = "a_code";
    /*
     * 平台返回错误信息
     */
    public static final String PLATFORM_MSG = "a_platformMSG";
    /*
     * 广告平台名称
     */
    public static final String PLATFORM = "a_platform";
    /*
     * 预估eCPM
     */
    public static final String ECPM = "a_ecpm";
    /**
     * 广告说明，如eCPM说明，或错误说明
     */
    public static final String DESC = "a_desc";
    /**
     * 开屏广告是否超时
     */
    public static final String IS_TIMEOUT = "is_timeout";

    /**
     * 视频时长
     */
    public static final String VIDEO_DURING = "a_video_during";
    /**
     * EVENT_DESC ("a_eventDesc") and DESC ("a_desc") are different keys.
     */
    public static final String EVENT_DESC = "a_eventDesc";
    /**
     * 激励视频奖励名
     */
    public static final String SCENARIO_REWARD_NAME = "a_scenarioRewardName";
    /**
     * 激励视频奖励数量
     */
    public static final String SCENARIO_REWARD_NUMBER = "a_scenarioRewardNumber";
    /**
     * Uses underscores like FULL_ERROR_INFO and VIDEO_DURING, not the camelCase of most other
     * keys.
     */
    public static final String EXTRA_INFO = "a_extra_info";
}
