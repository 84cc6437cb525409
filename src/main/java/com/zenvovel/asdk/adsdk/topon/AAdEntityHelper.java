/*
 * Converts TopOn ad objects into the SDK's own info and error types and into flat maps with string
 * keys. getAAdInfo and the first getAAdError copy fields one by one through builders and return
 * null for null input. The two map methods return an empty map for null input instead. Otherwise
 * they tag the map with "a_platform" set to "topOn" and use keys that start with "a_". The second
 * getAAdError builds an error from four strings and needs no TopOn object.
 */
package com.zenvovel.asdk.adsdk.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

import java.util.HashMap;
import java.util.Map;

public class AAdEntityHelper {

    /**
     * Null in, null out. The listeners pass this result straight on, so SDK listeners can receive
     * null info.
     */
    public static AAdInfo getAAdInfo(ATAdInfo atAdInfo) {
        if (atAdInfo == null) {
            return null;
        }
        // Each builder call copies the TopOn getter of the same meaning, with no conversion of the
        // value.
        return new AAdInfo.Builder()
                .networkFirmId(atAdInfo.getNetworkFirmId())
                .adSourceId(atAdInfo.getAdsourceId())
                .adSourceIndex(atAdInfo.getAdsourceIndex())
                .ecpm(atAdInfo.getEcpm())
                .headerBiddingAdSource(atAdInfo.isHeaderBiddingAdsource())
                .showId(atAdInfo.getShowId())
                .publisherRevenue(atAdInfo.getPublisherRevenue())
                .currency(atAdInfo.getCurrency())
                .country(atAdInfo.getCountry())
                .topOnPlacementId(atAdInfo.getTopOnPlacementId())
                .topOnAdFormat(atAdInfo.getTopOnAdFormat())
                .ecpmPrecision(atAdInfo.getEcpmPrecision())
                .adNetworkType(atAdInfo.getAdNetworkType())
                .networkPlacementId(atAdInfo.getNetworkPlacementId())
                .ecpmLevel(atAdInfo.getEcpmLevel())
                .segmentId(atAdInfo.getSegmentId())
                .scenarioId(atAdInfo.getScenarioId())
                .scenarioRewardName(atAdInfo.getScenarioRewardName())
                .scenarioRewardNumber(atAdInfo.getScenarioRewardNumber())
                .subChannel(atAdInfo.getSubChannel())
                .channel(atAdInfo.getChannel())
                .customRule(atAdInfo.getCustomRule())
                .build();

    }

    /**
     * The TopOn description becomes msg, and the ad network's own code and message become the
     * platform pair.
     */
    public static AAdError getAAdError(AdError adError) {
        if (adError == null) {
            return null;
        }
        return new AAdError.Builder()
                .code(adError.getCode())
                .msg(adError.getDesc())
                .platformCode(adError.getPlatformCode())
                .platformMsg(adError.getPlatformMSG())
                .build();
    }

    /**
     * Each argument goes into the builder field of the same name.
     */
    public static AAdError getAAdError(String code, String msg, String platformCode, String platformMsg) {
        return new AAdError.Builder()
                .code(code)
                .msg(msg)
                .platformCode(platformCode)
                .platformMsg(platformMsg)
                .build();
    }

    /**
     * The empty map returned for null input has no platform or placement keys, so readers must not
     * expect them. "a_full_error_info" is the only entry that carries TopOn's full error text.
     */
    public static Map<String, Object> adErrorToMap(AdError adError, String topOnPlacementId) {
        Map<String, Object> map = new HashMap<>();
        if (adError == null) {
            return map;
        }
        map.put("a_platform", "topOn");
        map.put("a_topOnPlacementId", topOnPlacementId);

        map.put("a_code", adError.getCode());
        map.put("a_desc", adError.getDesc());
        map.put("a_platformCode", adError.getPlatformCode());
        map.put("a_platformMSG", adError.getPlatformMSG());
        map.put("a_full_error_info", adError.getFullErrorInfo());
        return map;
    }

    public static Map<String, Object> atAdInfoToMap(ATAdInfo atAdInfo) {
        Map<String, Object> map = new HashMap<>();
        if (atAdInfo == null) {
            return map;
        }
        map.put("a_platform", "topOn");

        map.put("a_networkFirmId", atAdInfo.getNetworkFirmId());
        map.put("a_adSourceId", atAdInfo.getAdsourceId());
        map.put("a_adSourceIndex", atAdInfo.getAdsourceIndex());
        // ecpm and publisherRevenue are stored as strings: for example, an ecpm of 1.5 becomes
        // "1.5". Other values keep their own types, so readers must not cast these two to numbers.
        map.put("a_ecpm", "" + atAdInfo.getEcpm());
        map.put("a_headerBiddingAdSource", atAdInfo.isHeaderBiddingAdsource());
        map.put("a_showId", atAdInfo.getShowId());
        map.put("a_publisherRevenue", "" + atAdInfo.getPublisherRevenue());
        map.put("a_currency", atAdInfo.getCurrency());
        map.put("a_country", atAdInfo.getCountry());
        map.put("a_topOnPlacementId", atAdInfo.getTopOnPlacementId());
        map.put("a_topOnAdFormat", atAdInfo.getTopOnAdFormat());
        map.put("a_ecpmPrecision", atAdInfo.getEcpmPrecision());
        map.put("a_adNetworkType", atAdInfo.getAdNetworkType());
        map.put("a_networkPlacementId", atAdInfo.getNetworkPlacementId());
        map.put("a_ecpmLevel", atAdInfo.getEcpmLevel());
        map.put("a_segmentId", atAdInfo.getSegmentId());
        map.put("a_scenarioId", atAdInfo.getScenarioId());
        map.put("a_scenarioRewardName", atAdInfo.getScenarioRewardName());
        map.put("a_scenarioRewardNumber", atAdInfo.getScenarioRewardNumber());
        map.put("a_subChannel", atAdInfo.getSubChannel());
        map.put("a_channel", atAdInfo.getChannel());
        map.put("a_customRule", atAdInfo.getCustomRule());
        return map;
    }
}
