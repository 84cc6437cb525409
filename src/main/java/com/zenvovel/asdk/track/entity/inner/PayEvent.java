/*
 * Models a payment tracking event. It inherits the role fields and the game source from RoleEvent
 * and adds order and product fields copied in one step from a PayInfo. A caller builds the event,
 * then calls mergePay and, for the player data, mergeRole. The two merges write disjoint fields,
 * so their order does not matter.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.game.PayInfo;

public class PayEvent extends RoleEvent {
    private Integer pay_stage; //支付阶段
    private Integer pay_channel; //支付渠道
    private String order_sn; //订单号 sdk下单生成
    private String cp_order_id; //游戏订单号  ===CP下单
    private String outer_order_id; //渠道订单号  ===渠道下单
    private Integer amount; //支付金额
    private String product_id; //商品id
    private String product_name; //商品名称
    private Integer product_count; //商品数量
    private Integer product_price; //商品单价
    private String currency_code; //货币代码

    /**
     * payInfo must not be null, since its getters are called without a check. Several fields take
     * a differently named source: getSdkOrderId fills order_sn, getChannelOrderId fills
     * outer_order_id, getCurrencyAmount fills amount, getProductNum fills product_count and
     * getCurrencyType fills currency_code.
     */
    public void mergePay(PayInfo payInfo) {
        this.pay_stage = payInfo.getPayStage();
        this.pay_channel = payInfo.getPayChannel();
        this.order_sn = payInfo.getSdkOrderId();
        this.cp_order_id = payInfo.getCpOrderId();
        this.outer_order_id = payInfo.getChannelOrderId();
        this.amount = payInfo.getCurrencyAmount();
        this.product_id = payInfo.getProductId();
        this.product_name = payInfo.getProductName();
        this.product_count = payInfo.getProductNum();
        this.product_price = payInfo.getProductPrice();
        this.currency_code = payInfo.getCurrencyType();
    }

    /**
     * The type and name are both "sdk_payment"; RoleEvent's constructor then marks the source as
     * game.
     */
    public PayEvent() {
        super("sdk_payment","sdk_payment");
    }

    public Integer getPay_stage() {
        return pay_stage;
    }

    public void setPay_stage(Integer pay_stage) {
        this.pay_stage = pay_stage;
    }

    public Integer getPay_channel() {
        return pay_channel;
    }

    /**
     * Takes a primitive int that is boxed into the Integer field, so this setter cannot clear
     * pay_channel to null, while mergePay can store whatever PayInfo returns.
     */
    public void setPay_channel(int pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public void setOuter_order_id(String outer_order_id) {
        this.outer_order_id = outer_order_id;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public Integer getProduct_count() {
        return product_count;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public Integer getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Integer product_price) {
        this.product_price = product_price;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }
}
