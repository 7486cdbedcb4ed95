/*
 * Holds one cashback entry as three strings fixed at construction, read by CashbackAdapter to fill
 * a row; the amount is kept unformatted.
 */
package com.evmetro.fanpay.model;

public class CashbackModal {

    private String c_datetime;
    private String c_amount;
    private String c_msg;

    public CashbackModal(String c_datetime, String c_amount, String c_msg) {
        this.c_datetime = c_datetime;
        this.c_amount = c_amount;
        this.c_msg = c_msg;
    }

    public String getC_datetime() {
        return c_datetime;
    }
    public String getC_amount() {
        return c_amount;
    }
    public String getC_msg() {
        return c_msg;
    }
}
