package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * A payment the SDK server confirmed; field names are the keys of its JSON.
 */
public class SdkPaySuccess {

    /**
     * There are no setters, so the fields come only from the JSON; a missing key leaves 0 or null.
     */
    private int amount;
    /**
     * In hundredths of the currency unit.
     */
    private int product_price;
    private String currency_code;
    private int number;
    private String product_id;
    private String product_name;

    public int getAmount() {
        return amount;
    }

    /**
     * Example: 699 means 6.99 of currency_code.
     */
    public int getProduct_price() {
        return product_price;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public int getNumber() {
        return number;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
