/*
 * Shows the outcome of a recharge. onCreate fills the detail fields from the launching intent's
 * extras, shows a waiting status with a rotating clock, and wires the navigation buttons. The
 * refresh button calls get_recharge_status, which posts the stored transaction id. Its Volley
 * listener then repaints the status text, image, status bar, layout and toolbar according to the
 * returned status code. The inherited show_loadingDialog is opened before each request, and the
 * success, JSON-parse failure and network error paths each close it with hide_loadingDialog.
 */
package com.evmetro.fanpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class recharge_thankyou extends CommonActivity {

    /**
     * Built in onCreate from the application context and read for the user's phone and name when
     * the toolbar arrow reopens the recharge screen.
     */
    private SessionHandler session;

    /**
     * Field names in the status endpoint's JSON reply: status picks the branch, and message
     * becomes the status text.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_STATUS = "status";

    /**
     * Endpoint that get_recharge_status posts the transaction id to.
     */
    private String get_recharge_status_url = "https://paywise.example/app/get-recharge-status";

    private Toolbar mToolbar;

    private ProgressDialog pDialog;

    private View status_layout;
    private TextView rch_thank_name;
    private TextView rch_thank_phone;
    private TextView rch_thank_amount;
    private TextView rch_thank_network;
    private TextView rch_thank_plan;
    private TextView rch_thank_txn_id;
    private TextView rch_thank_status;
    private ImageView rch_thank_status_image;
    private Button rch_thank_btn;
    private Button status_refresh_button;
    private Button view_cashback;
    /**
     * Set from the "recharge_txn_id" extra in onCreate and sent as txn_id on every status poll.
     */
    private String recharge_txn_id;
    /**
     * The clock signals that no final result has arrived yet. It is started in onCreate, then
     * stopped and hidden once status 1, 0 or 4 comes back.
     */
    private ImageView animatedClockView;
    private AnimatedVectorDrawableCompat animatedClock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionHandler(getApplicationContext());

        // The layout has to be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.activity_recharge_thankyou);

        status_layout = findViewById(R.id.status_layout);
        rch_thank_name = findViewById(R.id.rch_thank_name);
        rch_thank_phone = findViewById(R.id.rch_thank_phone);
        rch_thank_amount = findViewById(R.id.rch_thank_amount);
        rch_thank_network = findViewById(R.id.rch_thank_network);
        rch_thank_plan = findViewById(R.id.rch_thank_plan);
        rch_thank_txn_id = findViewById(R.id.rch_thank_txn_id);
        rch_thank_status = findViewById(R.id.rch_thank_status);
        rch_thank_status_image = findViewById(R.id.rch_thank_status_image);

        view_cashback = findViewById(R.id.view_cashback);
        view_cashback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(recharge_thankyou.this, CashbackActivity.class);
                startActivity(myintent);
                // Finishing removes this result screen, so Back from the cashback screen does not
                // return to it; the other navigation handlers below do the same.
                finish();
            }
        });

        // Setting the status bar colour needs API 21, so older devices keep the default bar; each
        // final-status branch repeats the same guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FF9800"));
        }
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Paywise Recharge");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(recharge_thankyou.this, recharge.class);
                // The recharge screen is reopened with amount "0" and the session user's phone and
                // full name.
                myintent.putExtra("selected_amount", "0");
                myintent.putExtra("phone", session.getUserDetails().phone);
                myintent.putExtra("fullName", session.getUserDetails().fullName);
                startActivity(myintent);
                finish();
            }
        });

        rch_thank_btn = findViewById(R.id.rch_thank_btn);
        rch_thank_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(recharge_thankyou.this, MainDashboard.class);
                startActivity(myintent);
                finish();
            }
        });

        status_refresh_button = findViewById(R.id.status_refresh_button);
        status_refresh_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a fresh request; the button hides itself only after a final
                // status.
                get_recharge_status();
            }
        });

        // Every value below comes from getExtras(), so the launching intent must carry a bundle. A
        // missing key gives null, which String.valueOf shows as the text "null".
        String recharge_name = getIntent().getExtras().getString("recharge_name");
        rch_thank_name.setText(String.valueOf(recharge_name));

        String recharge_phone = getIntent().getExtras().getString("recharge_phone");
        rch_thank_phone.setText(String.valueOf(recharge_phone));

        String recharge_amount = getIntent().getExtras().getString("recharge_amount");
        rch_thank_amount.setText(String.valueOf(recharge_amount));

        String recharge_network = getIntent().getExtras().getString("recharge_network");
        rch_thank_network.setText(String.valueOf(recharge_network));

        String recharge_plan = getIntent().getExtras().getString("recharge_plan");
        rch_thank_plan.setText(String.valueOf(recharge_plan));

        recharge_txn_id = getIntent().getExtras().getString("recharge_txn_id");
        rch_thank_txn_id.setText(String.valueOf(recharge_txn_id));

        // The "status" extra names a drawable. getIdentifier maps that name to a resource id in
        // this package and returns 0 when no drawable matches. Meanwhile the text is fixed to the
        // waiting message whatever the extra says.
        String status_image_name = getIntent().getExtras().getString("status");
        rch_thank_status.setText("Waiting For Result");
        rch_thank_status_image.setImageResource(getResources().getIdentifier(status_image_name, "drawable", getPackageName()));

        animatedClockView = findViewById(R.id.img_clock);
        // The compat drawable plays the vector animation on older API levels too; it is started
        // here and stopped only in the final-status branches.
        animatedClock = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_clock_rotate);
        animatedClockView.setImageDrawable(animatedClock);
        animatedClock.start();
    }

    /**
     * Creates and shows a new non-cancelable ProgressDialog on each call and stores it in pDialog;
     * because setCancelable is false, Back cannot dismiss it.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(recharge_thankyou.this);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Posts a body of the form {"txn_id": id} and updates the screen from the reply; the inherited
     * loader is shown first.
     */
    private void get_recharge_status() {

        show_loadingDialog();

        JSONObject request = new JSONObject();
        try {
            // If put throws, the trace is printed and the request still goes out with whatever the
            // object holds.
            request.put("txn_id", String.valueOf(recharge_txn_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so they can change views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, get_recharge_status_url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Status 1 paints the success state, and 0 or 4 paint the failed
                            // state. getInt is read again for each comparison, so a missing or
                            // non-numeric status throws JSONException and goes straight to the
                            // catch.
                            if (response.getInt(KEY_STATUS) == 1) {

                                rch_thank_status_image.setVisibility(View.VISIBLE);
                                // Hiding the refresh button makes this state final, since nothing
                                // else on this screen starts another poll.
                                status_refresh_button.setVisibility(View.GONE);
                                rch_thank_status.setText(response.getString(KEY_MESSAGE));
                                // The drawable is looked up by name at runtime, so the id is 0 if
                                // no drawable named "success" exists.
                                rch_thank_status_image.setImageResource(getResources().getIdentifier("success", "drawable", getPackageName()));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.setStatusBarColor(Color.parseColor("#66CC44"));
                                }
                                status_layout.setBackgroundColor(Color.parseColor("#66CC44"));
                                mToolbar.setBackgroundColor(Color.parseColor("#66CC44"));
                                animatedClock.stop();
                                animatedClockView.setVisibility(View.GONE);
                            } else if (response.getInt(KEY_STATUS) == 0) {

                                rch_thank_status_image.setVisibility(View.VISIBLE);
                                status_refresh_button.setVisibility(View.GONE);
                                rch_thank_status_image.setImageResource(getResources().getIdentifier("failed", "drawable", getPackageName()));
                                rch_thank_status.setText(response.getString(KEY_MESSAGE));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.setStatusBarColor(Color.parseColor("#FF0000"));
                                }
                                status_layout.setBackgroundColor(Color.parseColor("#FF0000"));
                                mToolbar.setBackgroundColor(Color.parseColor("#FF0000"));
                                animatedClock.stop();
                                animatedClockView.setVisibility(View.GONE);
                            } else if (response.getInt(KEY_STATUS) == 4) {

                                // Status 4 gets the same failed look as status 0; only the
                                // server's message tells them apart.
                                rch_thank_status_image.setVisibility(View.VISIBLE);
                                status_refresh_button.setVisibility(View.GONE);
                                rch_thank_status_image.setImageResource(getResources().getIdentifier("failed", "drawable", getPackageName()));
                                rch_thank_status.setText(response.getString(KEY_MESSAGE));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.setStatusBarColor(Color.parseColor("#FF0000"));
                                }
                                status_layout.setBackgroundColor(Color.parseColor("#FF0000"));
                                mToolbar.setBackgroundColor(Color.parseColor("#FF0000"));
                                animatedClock.stop();
                                animatedClockView.setVisibility(View.GONE);
                            } else {
                                // For example, a reply with status 2 only shows its message. The
                                // clock keeps turning and the refresh button stays, so another tap
                                // polls again.
                                rch_thank_status.setText(response.getString(KEY_MESSAGE));
                            }

                            hide_loadingDialog();
                        } catch (JSONException e) {
                            // A reply without a status or message field ends up here, and the
                            // loader is closed. Any views already changed before the failing read,
                            // such as the visibility changes in the status 1 branch, stay changed.
                            hide_loadingDialog();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the loader closes and a toast appears; the screen
                // keeps its pending state.
                hide_loadingDialog();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // The request joins the shared queue from MySingleton; the listeners above run when the
        // reply arrives, after this method has returned.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
}
