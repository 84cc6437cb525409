/*
 * Holds a game-defined event whose type and name are fixed by the constructor, with an optional
 * role and parameter map set afterwards.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * A game-defined event; the role may be null.
 */
public class UserDefinedEvent {
    private String eventType;
    private String eventName;
    /**
     * Stays null unless setRoleInfo is called, whereas the other game event types take the role in
     * their constructor.
     */
    private RoleInfo roleInfo;
    private Map<String, Object> userDefinedParams;

    /**
     * Neither argument is checked, so null or empty values are kept as given.
     */
    public UserDefinedEvent(String eventType, String eventName) {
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

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
