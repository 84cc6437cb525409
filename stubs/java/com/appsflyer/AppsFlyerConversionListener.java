/*
 * Stand-in for the AppsFlyer Android SDK 5.x (com.appsflyer:af-android-sdk), which is not served in
 * the 5.x form the tracker calls: the attribution callbacks AppsFlyerTracker implements.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
