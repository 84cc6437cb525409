package com.zenvovel.asdk.core.plugins.analytics.entity;

import java.util.Map;

/**
 * A game event handed to the trackers: its type and name, the role it concerns and its params.
 */
public class EventData {

    /**
     * Type and name are fixed at construction; role and params stay null until set.
     */
    private final String eventType;
    private final String eventName;
    private RoleInfo roleInfo;
    private Map<String, Object> eventParams;

    public EventData(String eventType, String eventName) {
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public Map<String, Object> getEventParams() {
        return eventParams;
    }

    /**
     * The map is stored, not copied, so the caller's later changes show here.
     */
    public void setEventParams(Map<String, Object> eventParams) {
        this.eventParams = eventParams;
    }
}
