/*
 * Stores and reads one boolean in the app's default SharedPreferences, a separate file from
 * SessionHandler's. LoginActivity sets it after a successful sign-in, and it reads false until
 * then.
 */
package com.evmetro.fanpay;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The logged flag that splash reads.
 */
public class SaveSharedPreference {
    private static final String LOGGED_IN_PREF = "logged_in_status";

    public static void setLoggedIn(Context context, boolean loggedIn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(LOGGED_IN_PREF, loggedIn).apply();
    }

    public static boolean getLoggedStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LOGGED_IN_PREF, false);
    }
}
