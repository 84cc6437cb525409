/*
 * Holds the result of a pre-order step, which is passed on to DefaultUnion.pay. It carries an
 * order number, a callback URL and callback info, the order amount and product price as unparsed
 * strings, and an extra map. getExtraTransDataStrValue reads single string values out of the
 * "trans_data" entry of that map.
 */
package com.zenvovel.asdk.core.plugins.union.entity;

import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.Map;

public class PreOrderResult {
    private String order_sn;
    private String callback_url;
    private String callback_info;
    /**
     * Amounts are kept as strings; nothing here parses or range-checks them.
     */
    private String amount;//下单金额
    private String product_price;//商品金额
    //厂家透传字段
    private Map<String, Object> extra;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public String getCallback_info() {
        return callback_info;
    }

    public void setCallback_info(String callback_info) {
        this.callback_info = callback_info;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Looks up the "trans_data" entry in extra, then reads key inside that nested map. What a null
     * extra or a missing entry yields is decided by MapWrapper.
     */
    public String getExtraTransDataStrValue(String key){
        return MapWrapper.getStr(key, MapWrapper.getMap("trans_data", extra));
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * Prints every field, including the whole extra map.
     */
    @Override
    public String toString() {
        return "PreOrderResult{" +
                "order_sn='" + order_sn + '\'' +
                ", callback_url='" + callback_url + '\'' +
                ", callback_info='" + callback_info + '\'' +
                ", amount='" + amount + '\'' +
                ", product_price='" + product_price + '\'' +
                ", extra=" + extra +
                '}';
    }
}
