/*
 * A data holder for one heartbeat request body. Fixed install and app identifiers are read in the
 * constructor, and the per-beat session and role fields are set through setters before each send.
 */
package com.zenvovel.asdk.track.heartbeat;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

public class TrackerHeartbeatInfo {
    private String sdk_install_id;
    private int app_id;
    private int sub_app_id;
    private String _ssid_;
    private String server_id;
    private String user_id;
    private String role_id;

    /**
     * Reads the install id and the app and sub-app ids once; reusing an instance keeps these
     * values while only the setter fields change.
     */
    public TrackerHeartbeatInfo() {
        sdk_install_id = AppMsgHelper.getInstance().getInstallId();
        app_id = AppParamsHelper.getInstance().getAppId();
        sub_app_id = AppParamsHelper.getInstance().getSubAppId();
    }


    public void set_ssid_(String _ssid_) {
        this._ssid_ = _ssid_;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    /**
     * Used only for logging; it is not the serialized request body.
     */
    @Override
    public String toString() {
        return "TrackerHeartbeatInfo{" +
                "sdk_install_id='" + sdk_install_id + '\'' +
                ", app_id=" + app_id +
                ", sub_app_id=" + sub_app_id +
                ", _ssid_='" + _ssid_ + '\'' +
                ", server_id='" + server_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", role_id='" + role_id + '\'' +
                '}';
    }
}
