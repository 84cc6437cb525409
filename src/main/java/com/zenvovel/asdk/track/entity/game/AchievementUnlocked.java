/*
 * Carries an achievement unlock of one role. The role is fixed in the constructor and has no
 * setter, while the unlock id, type and extra parameters are set later and stay null until then.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * An achievement the given role unlocked.
 */
public class AchievementUnlocked {
    private RoleInfo roleInfo;
    private String unlockId;
    private String unlockType;
    /**
     * Extra key-value pairs for the event; the setter stores the caller's map itself, not a copy.
     */
    private Map<String, Object> userDefinedParams;

    public AchievementUnlocked(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getUnlockId() {
        return unlockId;
    }

    public void setUnlockId(String unlockId) {
        this.unlockId = unlockId;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
