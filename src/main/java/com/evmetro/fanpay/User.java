/*
 * Plain holder filled by SessionHandler; its fields are package-private, and only appAuth has a
 * getter.
 */
package com.evmetro.fanpay;

/**
 * The signed-in user: username is the email.
 */
public class User {
    String username;
    String fullName;
    String phone;
    String appAuth;

    public String getAppAuth() {
        return appAuth;
    }
}
