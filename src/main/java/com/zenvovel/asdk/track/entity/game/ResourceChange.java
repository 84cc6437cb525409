/*
 * Holds one resource change of a role. In the shown code only the role is set, through the
 * constructor; resourceId, changeNum and the parameter map have getters but no setters.
 * ResourceChangeEvent.mergeChange copies resourceId and changeNum into its own fields.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * A change in the amount of one resource the given role holds.
 */
public class ResourceChange {
    private RoleInfo roleInfo;
    private String resourceId;
    /**
     * Boxed Long, so a negative change such as -50 fits and null means no amount.
     */
    private Long changeNum;
    private Map<String, Object> userDefinedParams;

    public ResourceChange(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getResourceId() {
        return resourceId;
    }

    public Long getChangeNum() {
        return changeNum;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }
}
