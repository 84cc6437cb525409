package com.zenvovel.asdk.track.entity.inner;

/**
 * Data of the tracker init answer; the token goes into every later report's header.
 */
public class ReportInitResult {
    /**
     * There is no setter, so the token stays null unless deserialization fills it.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
