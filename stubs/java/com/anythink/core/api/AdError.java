/* Stand-in for the TopOn (AnyThink) ad SDK's error value com.anythink.core.api.AdError (see ATSDK). */
package com.anythink.core.api;

/**
 * Holds an error's code and description plus the network's code and message; getFullErrorInfo
 * joins all four.
 */
public class AdError {
    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMSG;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]platformCode:[ " + platformCode + " ]platformMSG:[ "
                + platformMSG + " ]";
    }

    /** Returns the full error text (the SDK's callers concatenate it). */
    public String printStackTrace() {
        return getFullErrorInfo();
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
