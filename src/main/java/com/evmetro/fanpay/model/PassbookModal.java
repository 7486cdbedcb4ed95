/*
 * Holds one passbook transaction as nine strings fixed at construction, read by PassbookAdapter to
 * fill a row.
 */
package com.evmetro.fanpay.model;

public class PassbookModal {

    private String p_datetime;
    private String p_amount;
    private String p_msg;
    private String p_txn_id;
    private String p_txn_type;
    /**
     * PassbookAdapter maps "1", "2" and "0" to a status label.
     */
    private String p_status;
    private String p_fee;
    private String p_from;
    private String p_to;

    /**
     * The parameter order differs from the field order: after the transaction id come from, to,
     * fee, status and then type, so callers must pass arguments in this order or values land in
     * the wrong fields.
     */
    public PassbookModal(String p_datetime, String p_amount, String p_msg, String p_txn_id, String p_from, String p_to, String p_fee, String p_status, String p_txn_type) {
        this.p_datetime = p_datetime;
        this.p_amount = p_amount;
        this.p_msg = p_msg;
        this.p_txn_id = p_txn_id;
        this.p_txn_type = p_txn_type;
        this.p_status = p_status;
        this.p_fee = p_fee;
        this.p_from = p_from;
        this.p_to = p_to;
    }

    public String getP_datetime() {
        return p_datetime;
    }

    public String getP_amount() {
        return p_amount;
    }

    public String getP_msg() {
        return p_msg;
    }

    public String getP_txn_id() {
        return p_txn_id;
    }

    public String getP_txn_type() {
        return p_txn_type;
    }

    public String getP_from() {
        return p_from;
    }

    public String getP_fee() {
        return p_fee;
    }

    public String getP_status() {
        return p_status;
    }

    public String getP_to() {
        return p_to;
    }
}
