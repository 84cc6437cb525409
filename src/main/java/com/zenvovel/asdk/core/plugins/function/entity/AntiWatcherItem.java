/*
 * Pairs a connect name with an event object whose doEvent takes a TokenCallback and whose combine
 * turns a CheckStatusInfo into a map. Instances are made through the nested Builder, yet both
 * fields stay replaceable afterwards through the public setters.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;

import java.util.Map;

/**
 *  防沉迷监听回调
 *
 */
public class AntiWatcherItem {

    private AntiWatcherEvent event;
    private String connectName;

    /**
     * Copies through the setters, so a field left unset on the builder comes out null here.
     */
    private AntiWatcherItem(Builder builder) {
        setConnectName(builder.connectName);
        setEvent(builder.event);
    }

    public interface AntiWatcherEvent {
        void doEvent(TokenCallback callback);

        Map<String, Object> combine(CheckStatusInfo statusInfo);
    }

    public AntiWatcherEvent getEvent() {
        return event;
    }

    public void setEvent(AntiWatcherEvent event) {
        this.event = event;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public static final class Builder {
        private String connectName;
        private AntiWatcherEvent event;

        public Builder() {
        }


        public Builder connectName(String val) {
            connectName = val;
            return this;
        }


        public Builder event(AntiWatcherEvent val) {
            event = val;
            return this;
        }

        public AntiWatcherItem build() {
            return new AntiWatcherItem(this);
        }
    }
}
