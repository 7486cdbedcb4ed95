/*
 * Immutable row for one recent recharge, keeping phone, amount and date as the strings the server
 * sent; MainDashboard builds it from the numbered reply fields.
 */
package com.evmetro.fanpay.model;

/**
 * One of the user's recent recharges, as the server sends it.
 */
public class RecentRchModal {

    private String phone;
    private String amount;
    private String date;

    public RecentRchModal(String phone, String amount, String date) {
        this.phone = phone;
        this.amount = amount;
        this.date = date;
    }

    public String getphone() {
        return phone;
    }

    public String getamount() {
        return amount;
    }

    public String getdate() {
        return date;
    }
}
