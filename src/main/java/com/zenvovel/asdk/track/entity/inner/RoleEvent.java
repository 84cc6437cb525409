/*
 * Adds game account, server, role and balance fields to BaseEvent and fills them in bulk from a
 * RoleInfo through mergeRole. Its constructor marks the source as game, which PayEvent inherits.
 * The fields start null and stay so until mergeRole or a setter assigns them.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.game.RoleInfo;

public class RoleEvent extends BaseEvent {
    private String g_uid; //游戏用户ID
    private String g_uname; //游戏用户名
    private String g_s_id; //服务器ID
    private String g_s_name; //服务器名称
    private String g_r_id; //角色ID
    private String g_r_name; //角色名称
    private Integer g_r_level; //角色等级
    private Integer g_r_v_level; //角色VIP等级
    /**
     * Power and the four balances are Long, unlike the Integer levels, so values above
     * Integer.MAX_VALUE fit.
     */
    private Long g_r_power; //角色战力
    private Long g_balance_1; //实时货币1
    private Long g_balance_2; //实时货币2
    private Long g_balance_3; //实时货币3
    private Long g_balance_4; //实时货币4

    /**
     * The accessors below read and write the fields directly, with no checks.
     */
    public String getG_uid() {
        return g_uid;
    }

    public void setG_uid(String g_uid) {
        this.g_uid = g_uid;
    }

    public String getG_uname() {
        return g_uname;
    }

    public void setG_uname(String g_uname) {
        this.g_uname = g_uname;
    }

    public String getG_s_id() {
        return g_s_id;
    }

    public void setG_s_id(String g_s_id) {
        this.g_s_id = g_s_id;
    }

    public String getG_s_name() {
        return g_s_name;
    }

    public void setG_s_name(String g_s_name) {
        this.g_s_name = g_s_name;
    }

    public String getG_r_id() {
        return g_r_id;
    }

    public void setG_r_id(String g_r_id) {
        this.g_r_id = g_r_id;
    }

    public String getG_r_name() {
        return g_r_name;
    }

    public void setG_r_name(String g_r_name) {
        this.g_r_name = g_r_name;
    }

    public Integer getG_r_level() {
        return g_r_level;
    }

    public void setG_r_level(Integer g_r_level) {
        this.g_r_level = g_r_level;
    }

    public Integer getG_r_v_level() {
        return g_r_v_level;
    }

    public void setG_r_v_level(Integer g_r_v_level) {
        this.g_r_v_level = g_r_v_level;
    }

    public Long getG_r_power() {
        return g_r_power;
    }

    public void setG_r_power(Long g_r_power) {
        this.g_r_power = g_r_power;
    }

    public Long getG_balance_1() {
        return g_balance_1;
    }

    public void setG_balance_1(Long g_balance_1) {
        this.g_balance_1 = g_balance_1;
    }

    public Long getG_balance_2() {
        return g_balance_2;
    }

    public void setG_balance_2(Long g_balance_2) {
        this.g_balance_2 = g_balance_2;
    }

    public Long getG_balance_3() {
        return g_balance_3;
    }

    public void setG_balance_3(Long g_balance_3) {
        this.g_balance_3 = g_balance_3;
    }

    public Long getG_balance_4() {
        return g_balance_4;
    }

    public void setG_balance_4(Long g_balance_4) {
        this.g_balance_4 = g_balance_4;
    }

    /**
     * This field is separate from g_uid: uid comes from RoleInfo.getUid, while g_uid comes from
     * getUserId.
     */
    private String uid; //sdk用户id

    /**
     * There is no default type or name here; each subclass or caller supplies them. The source is
     * set to game after BaseEvent has filled its context.
     */
    public RoleEvent(String event_type, String event_name) {
        super(event_type, event_name);
        setEvent_source(BaseEvent.EVENT_SOURCE_GAME);
    }

    /**
     * A null roleInfo leaves the event unchanged. Otherwise all 14 fields, uid included, are
     * overwritten with whatever the RoleInfo getters return. A value set earlier through a setter
     * is therefore replaced, even when the getter yields null.
     */
    public void mergeRole(RoleInfo roleInfo) {
        if (null == roleInfo) return;
        this.uid = roleInfo.getUid();
        this.g_uid = roleInfo.getUserId();
        this.g_uname = roleInfo.getUsername();
        this.g_s_id = roleInfo.getServerId();
        this.g_s_name = roleInfo.getServerName();
        this.g_r_id = roleInfo.getRoleId();
        this.g_r_name = roleInfo.getRoleName();
        this.g_r_level = roleInfo.getRoleLevel();
        this.g_r_v_level = roleInfo.getRoleVipLevel();
        this.g_r_power = roleInfo.getRolePower();
        this.g_balance_1 = roleInfo.getBalance1();
        this.g_balance_2 = roleInfo.getBalance2();
        this.g_balance_3 = roleInfo.getBalance3();
        this.g_balance_4 = roleInfo.getBalance4();
    }

    /**
     * Reads the SDK user id, which mergeRole copies from RoleInfo.getUid.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
