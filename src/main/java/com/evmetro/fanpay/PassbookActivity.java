/*
 * Fetches the signed-in user's transactions and shows them through PassbookAdapter. onCreate lays
 * out the list with show_list and posts the session email with post_json. The listener, reached
 * only on status 1, builds one PassbookModal per entry of the passbook array.
 */
package com.evmetro.fanpay;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.evmetro.fanpay.adapters.PassbookAdapter;
import com.evmetro.fanpay.model.PassbookModal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the signed-in user's transactions.
 */
public class PassbookActivity extends CommonActivity {
    private String passbook_url = "https://paywise.example/app/passbook";
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = show_list("Passbook");

        // The email is read from SessionHandler rather than the intent, so the screen opens with
        // no extras.
        String email = new SessionHandler(getApplicationContext()).getUserDetails().username;
        post_json(passbook_url, new JSONObject(Collections.singletonMap("email", email)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray entries = response.getJSONArray("passbook");
                    ArrayList<PassbookModal> list = new ArrayList<>();
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject e = entries.getJSONObject(i);
                        // All nine fields are required as strings. One missing in any entry throws
                        // before setAdapter and the list shows nothing, while an empty array gives
                        // zero rows.
                        list.add(new PassbookModal(e.getString("datetime"), e.getString("amount"), e.getString("msg"),
                                e.getString("txn_id"), e.getString("from"), e.getString("to"), e.getString("fee"),
                                e.getString("status"), e.getString("txn_type")));
                    }
                    recyclerView.setAdapter(new PassbookAdapter(PassbookActivity.this, list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
