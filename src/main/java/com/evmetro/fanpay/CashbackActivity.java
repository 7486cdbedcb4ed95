/*
 * Fetches the signed-in user's cashback entries and shows them as a list. onCreate lays out the
 * list through show_list and posts the stored email with post_json. Only a status 1 reply reaches
 * the listener, which turns the cashback array into CashbackModal rows for a CashbackAdapter.
 */
package com.evmetro.fanpay;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.evmetro.fanpay.adapters.CashbackAdapter;
import com.evmetro.fanpay.model.CashbackModal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the signed-in user's cashback.
 */
public class CashbackActivity extends CommonActivity {
    private String cashback_url = "https://paywise.example/app/cashback";
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = show_list("Cashback");

        // The email comes from the session that LoginActivity saved; the intent carries nothing.
        String email = new SessionHandler(getApplicationContext()).getUserDetails().username;
        post_json(cashback_url, new JSONObject(Collections.singletonMap("email", email)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing array, or any entry lacking datetime, amount or msg, throws before
                    // setAdapter, so the list keeps no adapter; an empty array gives an adapter
                    // with zero rows.
                    JSONArray entries = response.getJSONArray("cashback");
                    ArrayList<CashbackModal> list = new ArrayList<>();
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject e = entries.getJSONObject(i);
                        list.add(new CashbackModal(e.getString("datetime"), e.getString("amount"), e.getString("msg")));
                    }
                    recyclerView.setAdapter(new CashbackAdapter(CashbackActivity.this, list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
