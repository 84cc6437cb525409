/*
 * Holds thirteen text fields about a game role, each with a plain getter and setter. Nothing is
 * validated, trimmed or defaulted, so a field stays null until its setter runs and then keeps
 * exactly what was passed, including empty text.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * The game role as the game reports it; every value is text (the trackers parse the numbers).
 */
public class RoleInfo {

    /**
     * The account id, a separate value from roleId below; the class does not relate the two.
     */
    private String userId;
    private String userName;
    private String roleId;
    private String roleName;
    /**
     * Server id and name are stored independently; nothing ties a name to its id.
     */
    private String serverId;
    private String serverName;
    /**
     * Level, VIP level and power are numbers held as text, for example "35"; a value that is not
     * numeric is still accepted here.
     */
    private String roleLevel;
    private String vipLevel;
    private String rolePower;
    /**
     * Four numbered balance slots with no names. The class gives none of them a fixed meaning, so
     * the game and the readers of these values must agree on which slot holds what.
     */
    private String balance1;
    private String balance2;
    private String balance3;
    private String balance4;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getBalance1() {
        return balance1;
    }

    public void setBalance1(String balance1) {
        this.balance1 = balance1;
    }

    public String getBalance2() {
        return balance2;
    }

    public void setBalance2(String balance2) {
        this.balance2 = balance2;
    }

    public String getBalance3() {
        return balance3;
    }

    public void setBalance3(String balance3) {
        this.balance3 = balance3;
    }

    public String getBalance4() {
        return balance4;
    }

    public void setBalance4(String balance4) {
        this.balance4 = balance4;
    }
}
