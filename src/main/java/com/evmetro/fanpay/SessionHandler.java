/*
 * Saves and loads the signed-in user's email, full name, phone and app_auth in a private
 * preferences file named UserSession. LoginActivity writes through loginUser, and the screens
 * build a fresh User from getUserDetails each time they need it.
 */
package com.evmetro.fanpay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user in SharedPreferences.
 */
public class SessionHandler {
    private static final String PREF_NAME = "UserSession";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_FULL_NAME = "fullName";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_APP_AUTH = "app_auth";
    private SharedPreferences mPreferences;

    public SessionHandler(Context mContext) {
        mPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void loginUser(String username, String fullName, String phone, String appAuth) {
        // All four keys go in one edit, so they are committed together. apply writes to disk
        // later, but readers in this process see the values at once.
        mPreferences.edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_FULL_NAME, fullName)
                .putString(KEY_PHONE, phone)
                .putString(KEY_APP_AUTH, appAuth)
                .apply();
    }

    public User getUserDetails() {
        User user = new User();
        user.username = mPreferences.getString(KEY_USERNAME, null);
        user.fullName = mPreferences.getString(KEY_FULL_NAME, null);
        user.phone = mPreferences.getString(KEY_PHONE, null);
        user.appAuth = mPreferences.getString(KEY_APP_AUTH, null);
        return user;
    }

    /**
     * The stored user when its username is this email, else null.
     */
    public User get_user_detail(String email) {
        User user = getUserDetails();
        // A null email gives null, and so does any email that differs, even only in letter case.
        return email != null && email.equals(user.username) ? user : null;
    }
}
