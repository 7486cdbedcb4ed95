/*
 * Home screen: four buttons open the recharge, add-money web page, passbook and cashback screens,
 * and a list shows up to five recent recharges fetched with the signed-in email. The user is read
 * from SessionHandler once in onCreate and shared by the button handlers and the request. The
 * list's layout manager is set before the request because its adapter is attached only when a
 * status 1 reply arrives.
 */
package com.evmetro.fanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.evmetro.fanpay.adapters.RecentRchAdapter;
import com.evmetro.fanpay.model.RecentRchModal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen: opens Mobile Recharge, Add Money, Passbook and Cashback, and lists the user's
 * recent recharges.
 */
public class MainDashboard extends CommonActivity {
    private String recent_recharge_url = "https://payapp.example/app/get_recentrecharge";
    private User user;
    private RecyclerView rv_recent_recharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        // Fields are null when no session is stored, and the recharge extras then carry null.
        user = new SessionHandler(getApplicationContext()).getUserDetails();

        findViewById(R.id.btn_mobile_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recharge receives the user's phone and fullName under these extra keys.
                Intent intent = new Intent(MainDashboard.this, recharge.class);
                intent.putExtra("phone", user.phone);
                intent.putExtra("fullName", user.fullName);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_add_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainDashboard.this, webview.class);
                intent.putExtra("page", "add-money");
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_passbook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainDashboard.this, PassbookActivity.class));
            }
        });
        findViewById(R.id.btn_cashback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainDashboard.this, CashbackActivity.class));
            }
        });

        rv_recent_recharge = findViewById(R.id.rv_recent_recharge);
        rv_recent_recharge.setLayoutManager(new LinearLayoutManager(this));
        get_recent_recharge();
    }

    /**
     * The server sends phone1..phone5, amount1..amount5 and date1..date5; empty ones are left out.
     */
    private void get_recent_recharge() {
        post_json(recent_recharge_url, new JSONObject(Collections.singletonMap("email", user.username)),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            List<RecentRchModal> list = new ArrayList<>();
                            // Slots are read 1 to 5 in order, and an absent or empty phone is
                            // skipped without shifting the rest; for example, phones in slots 1 to
                            // 3 only give three rows. optString returns an empty string for a
                            // missing key, so the check itself never throws.
                            for (int i = 1; i <= 5; i++) {
                                if (!response.optString("phone" + i).isEmpty()) {
                                    // When a phone is present, a missing amount or date throws and
                                    // the whole list is dropped, leaving the RecyclerView without
                                    // an adapter.
                                    list.add(new RecentRchModal(response.getString("phone" + i),
                                            response.getString("amount" + i), response.getString("date" + i)));
                                }
                            }
                            rv_recent_recharge.setAdapter(new RecentRchAdapter(MainDashboard.this, list));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
