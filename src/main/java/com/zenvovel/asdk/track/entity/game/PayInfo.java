/*
 * Describes one payment by a role. The role is bound in the constructor and cannot be replaced,
 * and every other field is filled through its own setter. The numeric fields are boxed, so an
 * unset price or amount stays null instead of reading as 0. A consumer can therefore tell "not
 * given" from zero.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * A payment of the given role; the stage is 1 for the request, 2 for the success.
 */
public class PayInfo {
    private RoleInfo roleInfo;
    private String productId;
    private String productName;
    private String currencyType;
    /**
     * Three order ids are stored side by side; none is derived from another here, and any of them
     * may be left null.
     */
    private String cpOrderId;
    private String sdkOrderId;
    private String channelOrderId;
    /**
     * Price, quantity and currency amount are whole numbers. No relation is enforced between them:
     * price 6 times quantity 2 need not match currencyAmount.
     */
    private Integer productPrice;
    private Integer productNum;
    private Integer currencyAmount;
    private Integer payChannel;
    /**
     * Nothing here limits the stage to 1 or 2; any Integer, null included, is accepted.
     */
    private Integer payStage;
    private Map<String, Object> userDefinedParams;

    /**
     * The role is kept by reference, so later changes to that RoleInfo show through getRoleInfo.
     */
    public PayInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public Integer getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(Integer currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public Integer getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(Integer payChannel) {
        this.payChannel = payChannel;
    }

    public Integer getPayStage() {
        return payStage;
    }

    public void setPayStage(Integer payStage) {
        this.payStage = payStage;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
