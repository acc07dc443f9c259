/*
 * Mutable order details the game fills in before a payment starts; DJ_HttpUtils sends all three in
 * the pay request.
 */
package com.dj.tools.manager;

public class DJ_PayParams {
    private String orderId;
    private String productName;
    // 金额，单位：分
    private int amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * For example, 600 is sent by DJ_HttpUtils as the text "600".
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }
}
