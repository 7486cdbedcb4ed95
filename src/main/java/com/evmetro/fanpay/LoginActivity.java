/*
 * Reads email and password, checks both locally, then posts them to the login URL. Only a status 1
 * reply reaches the listener. It stores the entered email with the reply's fullName, phone and
 * app_auth through SessionHandler, sets the logged-in flag, opens MainDashboard and finishes
 * itself.
 */
package com.evmetro.fanpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the user in with email and password, saves the session and opens the dashboard.
 */
public class LoginActivity extends CommonActivity {
    private String login_url = "https://paywise.example/app/login";
    private EditText et_email, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed but the password is sent as typed, so a password of only
                // spaces passes the empty check.
                final String email = et_email.getText().toString().trim();
                String password = et_password.getText().toString();
                // Checks stop at the first empty field, so only one error shows and nothing is
                // posted.
                if (email.isEmpty()) {
                    et_email.setError("Email is required");
                    et_email.requestFocus();
                } else if (password.isEmpty()) {
                    et_password.setError("Password is required");
                    et_password.requestFocus();
                } else {
                    login(email, password);
                }
            }
        });
    }

    private void login(final String email, String password) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("email", email);
            jsonBody.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post_json(login_url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // All three getString calls run before loginUser. A reply missing any of them
                    // therefore throws before anything is saved, and the flag, the dashboard and
                    // finish are all skipped.
                    new SessionHandler(getApplicationContext()).loginUser(email,
                            response.getString("fullName"), response.getString("phone"),
                            response.getString("app_auth"));
                    SaveSharedPreference.setLoggedIn(getApplicationContext(), true);
                    // Session and flag are written before the dashboard starts, since
                    // MainDashboard reads the session in its onCreate; finish keeps the login
                    // screen off the back stack.
                    startActivity(new Intent(LoginActivity.this, MainDashboard.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
