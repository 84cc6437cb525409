/*
 * Request body for the protocol endpoint; Gson writes these field names, each filled from
 * AppParamsHelper when the object is constructed.
 */
package com.zenvovel.asdk.privacy;

import com.zenvovel.asdk.core.config.AppParamsHelper;

public class PrivacyRequest {

    private int app_id = AppParamsHelper.getInstance().getAppId();
    private int sub_app_id = AppParamsHelper.getInstance().getSubAppId();
    private int channel = AppParamsHelper.getInstance().getChannel();
    private int analytic_channel = AppParamsHelper.getInstance().getAnalyticChannel();

}
