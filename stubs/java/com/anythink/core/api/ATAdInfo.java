/*
 * Stand-in for the TopOn (AnyThink) ad SDK's impression info com.anythink.core.api.ATAdInfo (see ATSDK): the
 * stand-in fills one per shown ad with the placement, format, scenario, a new show id and a fixed price.
 */
package com.anythink.core.api;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one shown ad's impression data; only placement, format, scenario and show id vary, and
 * every other getter returns a fixed value, unlike the SDK.
 */
public class ATAdInfo {
    private static final AtomicInteger SHOWS = new AtomicInteger();

    private final String topOnPlacementId;
    private final String topOnAdFormat;
    private final String scenarioId;
    private final String showId;
    private final double ecpm = 1.0;

    public ATAdInfo(String topOnPlacementId, String topOnAdFormat, String scenarioId) {
        this.topOnPlacementId = topOnPlacementId;
        this.topOnAdFormat = topOnAdFormat;
        this.scenarioId = scenarioId == null ? "" : scenarioId;
        // Show ids count across all instances, e.g. p1_1, then p1_2.
        this.showId = topOnPlacementId + "_" + SHOWS.incrementAndGet();
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getAdsourceId() {
        return topOnPlacementId + "_source";
    }

    public int getAdsourceIndex() {
        return 0;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    public String getShowId() {
        return showId;
    }

    public Double getPublisherRevenue() {
        return ecpm / 1000;
    }

    public String getCurrency() {
        return "CNY";
    }

    public String getCountry() {
        return "CN";
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getTopOnAdFormat() {
        return topOnAdFormat;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public String getAdNetworkType() {
        return "Network";
    }

    public String getNetworkPlacementId() {
        return topOnPlacementId;
    }

    public int getEcpmLevel() {
        return 1;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getScenarioRewardName() {
        return "";
    }

    public int getScenarioRewardNumber() {
        return 0;
    }

    public String getSubChannel() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getCustomRule() {
        return "";
    }

    @Override
    public String toString() {
        return "{placement:" + topOnPlacementId + ",format:" + topOnAdFormat + ",showId:" + showId + ",ecpm:" + ecpm
                + ",scenario:" + scenarioId + "}";
    }
}
