/*
 * Posts the state and network from its intent to the plans URL and lists each returned plan with a
 * RchSPLPlanAdapter. Each RchPlanModal also carries the phone and name extras, so a row can send
 * them back to recharge together with its amount.
 */
package com.evmetro.fanpay;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.evmetro.fanpay.adapters.RchSPLPlanAdapter;
import com.evmetro.fanpay.model.RchPlanModal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the server's plans for the state and network extras; a tap reopens recharge with that
 * plan's amount.
 */
public class RchPlanActivity extends CommonActivity {
    private String plans_url = "https://payapp.example/app/get_plans";
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = show_list("Recharge Plans");

        // Needs the extras state, network, phone and name; with no extras at all, the next line
        // throws.
        Bundle extras = getIntent().getExtras();
        final String phone = extras.getString("phone");
        final String name = extras.getString("name");
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("state", extras.getString("state"));
            jsonBody.put("network", extras.getString("network"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post_json(plans_url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray plans = response.getJSONArray("plans");
                    List<RchPlanModal> list = new ArrayList<>();
                    for (int i = 0; i < plans.length(); i++) {
                        JSONObject plan = plans.getJSONObject(i);
                        // amount is read with getInt, so a numeric string such as "349" also
                        // works, while a non-numeric value throws and drops every plan. The other
                        // three fields must be present as strings.
                        list.add(new RchPlanModal(plan.getString("validity"), plan.getString("detail"),
                                plan.getString("talktime"), phone, name, plan.getInt("amount")));
                    }
                    recyclerView.setAdapter(new RchSPLPlanAdapter(RchPlanActivity.this, list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
