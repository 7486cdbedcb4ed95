/*
 * Holds one recharge plan: text fields for validity, description, talktime, phone and name plus an
 * int amount. It can be built whole, or built empty and filled through setters; RchSPLPlanAdapter
 * reads it to show a row and to pass amount, phone and name on to the recharge screen.
 */
package com.evmetro.fanpay.model;

public class RchPlanModal {

    private String validity;
    private String detail;
    private String talktime;
    private String phone;
    private String name;
    private int amount;

    /**
     * Leaves every string field null and amount 0 until the setters are called.
     */
    public RchPlanModal() {
    }

    public RchPlanModal(String validity, String detail, String talktime, String phone, String name, int amount) {
        this.validity = validity;
        this.detail = detail;
        this.talktime = talktime;
        this.amount = amount;
        this.phone = phone;
        this.name = name;

    }

    public String getvalidity() {
        return validity;
    }

    public String getdetail() {
        return detail;
    }

    public String gettalktime() {
        return talktime;
    }

    public String getphone() {
        return phone;
    }

    public String getname() {
        return name;
    }

    public int getamount() {
        return amount;
    }

    public void setvalidity(String validity) {
        this.validity = validity;
    }

    public void setdetail(String detail) {
        this.detail = detail;
    }

    public void settalktime(String talktime) {
        this.talktime = talktime;
    }

    public void setamount(int amount) {
        this.amount = amount;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    public void setname(String name) {
        this.name = name;
    }

}
