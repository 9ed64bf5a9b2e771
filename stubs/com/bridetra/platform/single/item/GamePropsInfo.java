/*
 * toString() joins the five fields with spaces, and an unset thirdPay prints as null.
 */
package com.bridetra.platform.single.item;

/**
 * Stand-in for the channel pay SDK's item to buy.
 */
public class GamePropsInfo {
    private final String propsId;
    private final String price;
    private final String title;
    private final String userdata;
    private String thirdPay;

    public GamePropsInfo(String propsId, String price, String title, String userdata) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userdata = userdata;
    }

    public void setThirdPay(String thirdPay) {
        this.thirdPay = thirdPay;
    }

    @Override
    public String toString() {
        return propsId + " " + price + " " + title + " " + userdata + " " + thirdPay;
    }
}
