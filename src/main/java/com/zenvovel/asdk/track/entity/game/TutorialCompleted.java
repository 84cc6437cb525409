/*
 * Carries a finished tutorial step of one role. The role is fixed in the constructor, while the
 * step id, sub-step id and extra parameters are set later and stay null until then.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * A finished tutorial step of the given role.
 */
public class TutorialCompleted {
    private RoleInfo roleInfo;
    private String completedId;
    /**
     * Sub-step within completedId, e.g. step "3" with sub-step "2"; either may stay null.
     */
    private String completedSubId;
    private Map<String, Object> userDefinedParams;

    /**
     * The role is kept by reference and cannot be replaced afterwards.
     */
    public TutorialCompleted(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getCompletedId() {
        return completedId;
    }

    public void setCompletedId(String completedId) {
        this.completedId = completedId;
    }

    public String getCompletedSubId() {
        return completedSubId;
    }

    public void setCompletedSubId(String completedSubId) {
        this.completedSubId = completedSubId;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
