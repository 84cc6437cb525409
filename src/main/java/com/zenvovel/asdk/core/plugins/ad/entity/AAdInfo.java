/*
 * Holds the revenue and placement details of one shown ad, such as eCPM, revenue, currency,
 * placement ids and scenario data. It has no setters and is filled once through the nested
 * Builder. Builder setters mirror the fields by name, except that the constructor stores
 * topOnPlacementId as placementId and topOnAdFormat as adFormat. Callers read values through the
 * getters or, through the deprecated toMap, as a flat map whose keys carry an a_ prefix.
 */
package com.zenvovel.asdk.core.plugins.ad.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告信息
 */
public class AAdInfo {
    /**
     * Fields left unset on the builder keep Java defaults: 0 for the ints, 0.0 for the doubles and
     * the float, and null for the Strings.
     */
    private int networkFirmId;
    private String adSourceId;
    private int adSourceIndex;
    private double ecpm;
    private int headerBiddingAdSource;
    private String showId;
    private double publisherRevenue;
    private String currency;
    private String country;
    private String placementId;
    private String adFormat;
    private String ecpmPrecision;
    private String adNetworkType;
    private String networkPlacementId;
    private float ecpmLevel;

    // 以下为很少用的字段
    private int segmentId;
    /**
     * The rarely used fields are copied, mapped and printed exactly like the common ones.
     */
    private String scenarioId;
    private String scenarioRewardName;
    private int scenarioRewardNumber;
    private String subChannel;
    private String channel;
    private String customRule;


    /**
     * Copies each builder field one to one; the only renames are topOnPlacementId to placementId
     * and topOnAdFormat to adFormat. A new field must be added to the builder, here, in toMap and
     * in toString to show up everywhere.
     */
    private AAdInfo(Builder builder) {
        networkFirmId = builder.networkFirmId;
        adSourceId = builder.adSourceId;
        adSourceIndex = builder.adSourceIndex;
        ecpm = builder.ecpm;
        headerBiddingAdSource = builder.headerBiddingAdSource;
        showId = builder.showId;
        publisherRevenue = builder.publisherRevenue;
        currency = builder.currency;
        country = builder.country;
        placementId = builder.topOnPlacementId;
        adFormat = builder.topOnAdFormat;
        ecpmPrecision = builder.ecpmPrecision;
        adNetworkType = builder.adNetworkType;
        networkPlacementId = builder.networkPlacementId;
        ecpmLevel = builder.ecpmLevel;
        // 非常用数据
        segmentId = builder.segmentId;
        scenarioId = builder.scenarioId;
        scenarioRewardName = builder.scenarioRewardName;
        scenarioRewardNumber = builder.scenarioRewardNumber;
        subChannel = builder.subChannel;
        channel = builder.channel;
        customRule = builder.customRule;
    }


    /**
     * Builds a fresh mutable HashMap on each call, so edits to the result do not reach this
     * object. Its iteration order is not the declaration order.
     */
    @Deprecated
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Int fields go in as boxed Integer values, not strings; for example, networkFirmId 5 is
        // stored as Integer 5.
        map.put("a_networkFirmId", networkFirmId);
        map.put("a_adSourceId", adSourceId);
        map.put("a_adSourceIndex", adSourceIndex);
        // eCPM is turned into a String through Double.toString, so 1.5 becomes "1.5" and 0.0005
        // becomes "5.0E-4". Readers have to parse it back.
        map.put("a_ecpm", "" + ecpm);
        map.put("a_headerBiddingAdSource", headerBiddingAdSource);
        map.put("a_showId", showId);
        // publisherRevenue is converted the same way, so an unset value reads "0.0" rather than
        // being absent.
        map.put("a_publisherRevenue", "" + publisherRevenue);
        map.put("a_currency", currency);
        map.put("a_country", country);
        // These keys keep the topOn names even though the fields are placementId and adFormat.
        map.put("a_topOnPlacementId", placementId);
        map.put("a_topOnAdFormat", adFormat);
        map.put("a_ecpmPrecision", ecpmPrecision);
        map.put("a_adNetworkType", adNetworkType);
        map.put("a_networkPlacementId", networkPlacementId);
        // ecpmLevel stays a boxed Float, unlike ecpm and publisherRevenue, which are stringified
        // above.
        map.put("a_ecpmLevel", ecpmLevel);

        // 非常用数据
        map.put("a_segmentId", segmentId);
        map.put("a_scenarioId", scenarioId);
        map.put("a_scenarioRewardName", scenarioRewardName);
        map.put("a_scenarioRewardNumber", scenarioRewardNumber);
        map.put("a_subChannel", subChannel);
        map.put("a_channel", channel);
        map.put("a_customRule", customRule);

        // The returned map holds 22 entries on every call.
        return map;
    }

    // 广告Source所属的网络商-TopOn Ad Network Firm ID.
    public int getNetworkFirmId() {
        return networkFirmId;
    }

    // 展示的广告来源ID

    public String getAdSourceId() {
        return adSourceId;
    }

    // 展示的广告来源优先级

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    // 广告eCPM（收益）。单位：USD

    public double getEcpm() {
        return ecpm;
    }

    // 竞价广告来源表示：
    //1：表示为竞价广告来源
    //0：表示为非竞价广告来源

    public int getHeaderBiddingAdSource() {
        return headerBiddingAdSource;
    }

    // 广告展示的唯一ID

    public String getShowId() {
        return showId;
    }

    // 广告eCPM（收益）。单位：publisherRevenueCurrency

    public double getPublisherRevenue() {
        return publisherRevenue;
    }

    // 货币单位。值为：USD。 publisherRevenueCurrency
    public String getCurrency() {
        return currency;
    }

    // 国家码 当前展示设备的国家码。

    public String getCountry() {
        return country;
    }

    // 广告位ID

    public String getPlacementId() {
        return placementId;
    }

    // 广告类型

    public String getAdFormat() {
        return adFormat;
    }

    // eCPM精度

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    // 广告来源的网络类型 获取具体网络的typeId，见TopOn 网络ID定义。

    public String getAdNetworkType() {
        return adNetworkType;
    }

    // 具体广告网络里的广告位或者AppID

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    // ECPM相对排行(参考分层广告)

    public float getEcpmLevel() {
        return ecpmLevel;
    }


    // 用于桥接统计分析，ABTest分层id

    public int getSegmentId() {
        return segmentId;
    }

    // 当前展示场景id

    public String getScenarioId() {
        return scenarioId;
    }


    // 当前广告开发者配置的奖励名称

    public String getScenarioRewardName() {
        return scenarioRewardName;
    }

    // 当前广告开发者配置的奖励数量

    public int getScenarioRewardNumber() {
        return scenarioRewardNumber;
    }

    // 归因使用 渠道号

    public String getSubChannel() {
        return subChannel;
    }


    // 归因使用 渠道号

    public String getChannel() {
        return channel;
    }


    // 自定义规则

    public String getCustomRule() {
        return customRule;
    }

    @Override
    public String toString() {
        // Labels placementId and adFormat as topOnPlacementId and topOnAdFormat, matching the
        // toMap keys. Null Strings appear as 'null' in quotes.
        return "AAdInfo{" +
                "networkFirmId=" + networkFirmId +
                ", adSourceId='" + adSourceId + '\'' +
                ", adSourceIndex=" + adSourceIndex +
                ", ecpm=" + ecpm +
                ", headerBiddingAdSource=" + headerBiddingAdSource +
                ", showId=" + showId +
                ", publisherRevenue=" + publisherRevenue +
                ", currency='" + currency + '\'' +
                ", country='" + country + '\'' +
                ", topOnPlacementId='" + placementId + '\'' +
                ", topOnAdFormat='" + adFormat + '\'' +
                ", ecpmPrecision='" + ecpmPrecision + '\'' +
                ", adNetworkType='" + adNetworkType + '\'' +
                ", networkPlacementId='" + networkPlacementId + '\'' +
                ", ecpmLevel=" + ecpmLevel +
                ", segmentId=" + segmentId +
                ", scenarioId='" + scenarioId + '\'' +
                ", scenarioRewardName='" + scenarioRewardName + '\'' +
                ", scenarioRewardNumber='" + scenarioRewardNumber + '\'' +
                ", subChannel='" + subChannel + '\'' +
                ", channel='" + channel + '\'' +
                ", customRule='" + customRule + '\'' +
                '}';
    }

    /**
     * Mutable and chainable: each setter stores its value and returns the same builder, and
     * setting a field twice keeps the last value.
     */
    public static final class Builder {
        private int networkFirmId;
        private String adSourceId;
        private int adSourceIndex;
        private double ecpm;
        private int headerBiddingAdSource;
        private String showId;
        private double publisherRevenue;
        private String currency;
        private String country;
        private String topOnPlacementId;
        private String topOnAdFormat;
        private String ecpmPrecision;
        private String adNetworkType;
        private String networkPlacementId;
        private float ecpmLevel;
        private int segmentId;
        private String scenarioId;
        private String scenarioRewardName;
        private int scenarioRewardNumber;
        private String subChannel;
        private String channel;
        private String customRule;

        public Builder() {
        }

        public Builder networkFirmId(int val) {
            networkFirmId = val;
            return this;
        }

        public Builder adSourceId(String val) {
            adSourceId = val;
            return this;
        }

        public Builder adSourceIndex(int val) {
            adSourceIndex = val;
            return this;
        }

        /**
         * Stores the value as given; nothing here checks its sign or currency.
         */
        public Builder ecpm(double val) {
            ecpm = val;
            return this;
        }

        /**
         * Any int is accepted, and no check limits it to the 0 or 1 described at the getter.
         */
        public Builder headerBiddingAdSource(int val) {
            headerBiddingAdSource = val;
            return this;
        }

        public Builder showId(String val) {
            showId = val;
            return this;
        }

        public Builder publisherRevenue(double val) {
            publisherRevenue = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        /**
         * Feeds placementId, which is read back through getPlacementId.
         */
        public Builder topOnPlacementId(String val) {
            topOnPlacementId = val;
            return this;
        }

        /**
         * Feeds adFormat, which is read back through getAdFormat.
         */
        public Builder topOnAdFormat(String val) {
            topOnAdFormat = val;
            return this;
        }

        public Builder ecpmPrecision(String val) {
            ecpmPrecision = val;
            return this;
        }

        public Builder adNetworkType(String val) {
            adNetworkType = val;
            return this;
        }

        public Builder networkPlacementId(String val) {
            networkPlacementId = val;
            return this;
        }

        /**
         * ecpmLevel is a float here and in AAdInfo, so a double has to be narrowed before it is
         * passed in.
         */
        public Builder ecpmLevel(float val) {
            ecpmLevel = val;
            return this;
        }

        public Builder segmentId(int val) {
            segmentId = val;
            return this;
        }

        public Builder scenarioId(String val) {
            scenarioId = val;
            return this;
        }

        public Builder scenarioRewardName(String val) {
            scenarioRewardName = val;
            return this;
        }

        public Builder scenarioRewardNumber(int val) {
            scenarioRewardNumber = val;
            return this;
        }

        public Builder subChannel(String val) {
            subChannel = val;
            return this;
        }

        public Builder channel(String val) {
            channel = val;
            return this;
        }

        public Builder customRule(String val) {
            customRule = val;
            return this;
        }

        /**
         * Builds a new AAdInfo from the current values. Later setter calls on this builder do not
         * change an AAdInfo already built.
         */
        public AAdInfo build() {
            return new AAdInfo(this);
        }
    }
}
