/*
 * Mutable holder of the player's role, passed into the game event types here. Each field has a
 * getter and setter pair and starts as null. The numbers are boxed, so an unset level, power or
 * balance stays null rather than 0.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * Role of the game player as the tracker reports it; distinct from the host SDK's RoleInfo.
 */
public class RoleInfo {
    /**
     * uid, userId and username are separate identity strings; the class neither links nor checks
     * them.
     */
    private String uid;
    private String userId;
    private String username;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Levels are Integer, while power and balances are Long, so a power of 3000000000 (above
     * 2147483647) still fits.
     */
    private Integer roleLevel;
    private Integer roleVipLevel;
    private Long rolePower;
    /**
     * Four numbered balances with no meaning fixed here; the caller decides what each one counts.
     */
    private Long balance1;
    private Long balance2;
    private Long balance3;
    private Long balance4;
    /**
     * Role-level extra pairs, separate from the map each event carries; the setter stores the
     * given map by reference.
     */
    private Map<String, Object> userDefinedParams;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(Integer roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public Long getRolePower() {
        return rolePower;
    }

    public void setRolePower(Long rolePower) {
        this.rolePower = rolePower;
    }

    public Long getBalance1() {
        return balance1;
    }

    public void setBalance1(Long balance1) {
        this.balance1 = balance1;
    }

    public Long getBalance2() {
        return balance2;
    }

    public void setBalance2(Long balance2) {
        this.balance2 = balance2;
    }

    public Long getBalance3() {
        return balance3;
    }

    public void setBalance3(Long balance3) {
        this.balance3 = balance3;
    }

    public Long getBalance4() {
        return balance4;
    }

    public void setBalance4(Long balance4) {
        this.balance4 = balance4;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
