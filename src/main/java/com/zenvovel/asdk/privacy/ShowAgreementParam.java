package com.zenvovel.asdk.privacy;

/**
 * Agreement page asked for by the privacy page's script: {"title": …, "url": …}.
 */
public class ShowAgreementParam {

    /**
     * There are no setters, so a key missing from the JSON leaves its field null.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
