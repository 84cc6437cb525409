package com.zenvovel.asdk.track.entity.inner;

/**
 * Body of the tracker init request; field names are the JSON keys.
 */
public class ReportInit {
    /**
     * Without setters, the ids stay 0 and app_key stays null.
     */
    private int app_id;
    private int sub_app_id;
    private String app_key;

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }
}
