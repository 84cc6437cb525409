/*
 * Carries the check's fields with plain accessors; phone has a setter only. clone copies every
 * field by value, so setting token or openId on a copy leaves the original unchanged.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

/**
 * What an anti-cheat check is about: the account, the event (e.g. "login") and its type; each
 * anti-watcher plugin gets its own clone carrying its device token.
 */
public class CheckStatusInfo implements Cloneable {

    private String account;
    private String phone;
    private String event;
    private String type;
    /**
     * An int flag; the class gives its values no meaning and stores whatever is set.
     */
    private int tokenSeperate;
    private String openId;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTokenSeperate() {
        return tokenSeperate;
    }

    public void setTokenSeperate(int tokenSeperate) {
        this.tokenSeperate = tokenSeperate;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Object.clone copies the fields one by one, and since every field is a String or an int,
     * nothing mutable is shared. For example, clone an info whose token is "a", set the clone's
     * token to "b", and the original still reads "a".
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
