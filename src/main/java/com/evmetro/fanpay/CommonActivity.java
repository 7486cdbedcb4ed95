/*
 * Shared plumbing for the app's screens: a POST helper that wraps every server call in one
 * blocking progress dialog and filters replies by their status field, plus a list-layout helper.
 * Subclasses call show_list first in onCreate, then post_json, and fill the RecyclerView from the
 * listener.
 */
package com.evmetro.fanpay;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Base of the app's screens: one loading dialog, shown by show_loadingDialog and dismissed by
 * hide_loadingDialog, show_list for the list screens and post_json for the server calls.
 */
public class CommonActivity extends AppCompatActivity {

    /**
     * Created on first use and reused for the activity's lifetime. There is one dialog and no
     * count, so whichever reply arrives first hides it even while another request is still out.
     */
    private ProgressDialog loadingDialog;

    public void show_loadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Please wait...");
            // Not cancelable, so the back button cannot hide it while a request runs; only
            // hide_loadingDialog removes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hide_loadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the list layout under a toolbar with this title, and returns its RecyclerView.
     */
    public RecyclerView show_list(String title) {
        // Replaces the whole content view, so it must run before any findViewById on this layout.
        setContentView(R.layout.activity_list);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(title);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        return list;
    }

    /**
     * Posts the body to the url with the loading dialog up. An answer with status 1 goes to the
     * listener; any other answer, and a network or server error, shows its message.
     */
    public void post_json(String url, JSONObject body, final Response.Listener<JSONObject> listener) {
        show_loadingDialog();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hide_loadingDialog();
                        // optInt gives 0 when status is absent or not a number, so such replies go
                        // to the toast. optString gives an empty toast when no message is sent.
                        // For example, status 0 with message Wrong email or password shows that
                        // text, and the listener never runs.
                        if (response.optInt("status") == 1) {
                            listener.onResponse(response);
                        } else {
                            Toast.makeText(getApplicationContext(), response.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hide_loadingDialog();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        MySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }
}
