/*
 * Runs the mobile recharge screen. It shows the logged-in user's profile picture, wallet balance
 * and last five recharges, and collects the operator, state, phone and amount for a new recharge.
 * onCreate wires the views and click handlers and pre-fills the phone, name and amount from the
 * launching intent. Each onStart reloads the session email and sends two POST requests that fill
 * the profile and history. The operator arrives through the set_operator callback from
 * RchOperatorDialog, the phone can be swapped through the contacts picker, and the continue button
 * validates before Rechargenow posts the recharge and opens recharge_thankyou with the outcome.
 */
package com.evmetro.fanpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.CirclePageIndicator;
import com.synnapps.carouselview.ImageListener;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class recharge extends CommonActivity implements RchOperatorDialog.OnInputListener {

    /**
     * Assigned from the session username in onStart and sent as the email field of all three
     * requests, so a request built before onStart would carry null.
     */
    private String email;
    private EditText et_amount;
    /**
     * Assigned only in displayLoader; get_recent_recharge's error listener dismisses it when it
     * exists, while the other requests use the inherited show_loadingDialog/hide_loadingDialog
     * pair.
     */
    private ProgressDialog pDialog;
    /**
     * amount is captured from et_amount by the continue handler just before Rechargenow reads it;
     * phone starts as the intent extra and Rechargenow overwrites it with the formatted number it
     * sends.
     */
    private String amount, phone, name;
    private SessionHandler session;
    /**
     * JSON field names shared by request bodies and server responses.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_EMPTY = "";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NETWORK = "network";
    private static final String KEY_STATE = "state";
    private static final String KEY_NAME = "name";
    /**
     * Request code passed to startActivityForResult for the contacts picker and matched again in
     * onActivityResult.
     */
    private static final int RESULT_PICK_CONTACT = 1;



    CarouselView carouselView;
    Spinner sp_network, sp_state;
    ImageView iv_operator,btn_rch_change_phone;
    CheckBox fanpay_wallet;
    /**
     * Besides the user fields, five rows of phone/amount/date views hold the recent-recharge
     * history, filled from the keys phone1..date5 of one response.
     */
    TextView user_phone, tv_operator, wallet_balance, rch_user_full_name,
    rcn_rch_phone1, rcn_rch_amount1, rcn_rch_date1,
    rcn_rch_phone2, rcn_rch_amount2, rcn_rch_date2,
    rcn_rch_phone3, rcn_rch_amount3, rcn_rch_date3,
    rcn_rch_phone4, rcn_rch_amount4, rcn_rch_date4,
    rcn_rch_phone5, rcn_rch_amount5, rcn_rch_date5;



    ImageView imageView;
    /**
     * All three endpoints are called with POST and a JSON body through the shared request queue.
     */
    private String user_detail_url = "https://payapp.example/app/user-detail";
    private String recharge_url = "https://payapp.example/app/rechargenow";
    private String recent_recharge_url = "https://payapp.example/app/get_recentrecharge";

    private String sp_network_selected;
    private String sp_state_selected;



    /**
     * The carousel page count is set to this array's length, so setImageForPosition only receives
     * positions 0 and 1.
     */
    int[] sampleImages = {R.drawable.ad, R.drawable.ad1};

    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            imageView.setImageResource(sampleImages[position]);
        }
    };

    @Override
    public void set_operator(String operator) {
        tv_operator.setText(operator);
        String mDrawableName = "@drawable/"+operator;
        int resID = getResources().getIdentifier(mDrawableName , null, getPackageName());
        Drawable drawable = getResources().getDrawable(resID);
        iv_operator.setImageDrawable(drawable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is created before any view work because onStart and the contact-cancel path
        // read user details from it.
        session = new SessionHandler(getApplicationContext());

        setContentView(R.layout.activity_recharge);

        tv_operator = findViewById(R.id.tv_operator);
        rch_user_full_name = findViewById(R.id.tv_rch_fullname);
        imageView = findViewById(R.id.iv_rch_profile);
        iv_operator = findViewById(R.id.iv_operator);

        wallet_balance = findViewById(R.id.tv_rch_wallet_bal);
        user_phone = findViewById(R.id.et_rch_phone);
        fanpay_wallet = findViewById(R.id.cb_rch_fp_wallet);
        et_amount = findViewById(R.id.et_rch_amount);
        btn_rch_change_phone = findViewById(R.id.btn_rch_change_phone);

        rcn_rch_phone1 = findViewById(R.id.rcn_rch_phone1);
        rcn_rch_amount1 = findViewById(R.id.rcn_rch_amount1);
        rcn_rch_date1 = findViewById(R.id.rcn_rch_date1);

        rcn_rch_phone2 = findViewById(R.id.rcn_rch_phone2);
        rcn_rch_amount2 = findViewById(R.id.rcn_rch_amount2);
        rcn_rch_date2 = findViewById(R.id.rcn_rch_date2);

        rcn_rch_phone3 = findViewById(R.id.rcn_rch_phone3);
        rcn_rch_amount3 = findViewById(R.id.rcn_rch_amount3);
        rcn_rch_date3 = findViewById(R.id.rcn_rch_date3);

        rcn_rch_phone4 = findViewById(R.id.rcn_rch_phone4);
        rcn_rch_amount4 = findViewById(R.id.rcn_rch_amount4);
        rcn_rch_date4 = findViewById(R.id.rcn_rch_date4);

        rcn_rch_phone5 = findViewById(R.id.rcn_rch_phone5);
        rcn_rch_amount5 = findViewById(R.id.rcn_rch_amount5);
        rcn_rch_date5 = findViewById(R.id.rcn_rch_date5);

        carouselView = findViewById(R.id.carouselView);
        // Page count and image listener must both be set before the carousel can render pages.
        carouselView.setPageCount(sampleImages.length);
        carouselView.setImageListener(imageListener);

        CirclePageIndicator indicator = carouselView.findViewById(R.id.indicator);

        if (indicator != null) {
            // The indicator is looked up inside the carousel's own hierarchy and hidden only if
            // that layout provides one.
            indicator.setVisibility(View.GONE); // Remove carousel indicator
        }

        // Tapping the operator label opens the operator dialog, whose choice returns through
        // set_operator.
        tv_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_operators_dialog();
            }});

        // Fixed list of states; the first entry is the spinner's default selection.
        String arraySpinner[] = new String[]{
                "Andhra Pradesh", "Assam", "Bihar & Jharkhand", "Chennai", "Delhi/NCR", "Gujarat",
                "Haryana", "Himachal Pradesh", "Jammu & Kashmir", "Karnataka", "Kerala", "Kolkata",
                "Madhya Pradesh", "Maharashtra", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan",
                "Tamil Nadu", "Uttar Pradesh (E)", "Uttar Pradesh (W)", "West Bengal"
        };

        ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this,R.layout.spinner_item_selected,arraySpinner);
        adapter_state.setDropDownViewResource(R.layout.spinner_dropdown_item);

        sp_state = findViewById(R.id.spinner_state);
        sp_state.setAdapter(adapter_state);
        // With a non-empty adapter getSelectedItem returns the first entry here; the click
        // handlers read the spinner again instead of this cached value, so later user changes are
        // picked up.
        sp_state_selected = sp_state.getSelectedItem().toString();

        Toolbar my_toolbar = findViewById(R.id.toolbar);
        my_toolbar.setTitle("Mobile Recharge");
        my_toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Toolbar back goes to MainDashboard and finishes this screen, matching onBackPressed.
        my_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (recharge.this, MainDashboard.class);
                startActivity(intent);
                finish();
            }
        });

        Button plan_btn = findViewById(R.id.btn_view_plans);
        // View plans requires an operator, then hands state, network, the shown phone and the
        // shown name to RchPlanActivity and finishes this screen, so whatever was typed into the
        // amount field is discarded.
        plan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state =  sp_state.getSelectedItem().toString();
                String network =  tv_operator.getText().toString();

                if("".equals(network)) {
                    Toast.makeText(recharge.this, "Network Must be Selected", Toast.LENGTH_SHORT).show();
                } else if("".equals(state)) {
                    Toast.makeText(recharge.this, "State Must be Selected", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent (recharge.this, RchPlanActivity.class);
                    intent.putExtra("state", state );
                    intent.putExtra("network", network );
                    intent.putExtra("phone", user_phone.getText().toString().trim() );
                    intent.putExtra("name", rch_user_full_name.getText().toString().trim() );
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Checks run in order network, state, wallet checkbox; the first failure shows its toast
        // and stops, and only when all pass is the amount read and the request sent.
        Button continue_btn = findViewById(R.id.recharge_continue_btn);
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state =  sp_state.getSelectedItem().toString();
                String network =  tv_operator.getText().toString();

                if("".equals(network)) {
                    Toast.makeText(recharge.this, "Network Must be Selected", Toast.LENGTH_SHORT).show();
                } else if("".equals(state)) {
                    Toast.makeText(recharge.this, "State Must be Selected", Toast.LENGTH_SHORT).show();
                } else if (!fanpay_wallet.isChecked()) {
                    Toast.makeText(recharge.this, "Fanpay Wallet Must be Checked", Toast.LENGTH_LONG).show();
                    // setError plus requestFocus marks the checkbox inline in addition to the
                    // longer toast.
                    fanpay_wallet.setError("Fanpay Wallet Must be Checked");
                    fanpay_wallet.requestFocus();
                } else {
                    // The amount is sent as trimmed text without numeric checks; an empty field is
                    // sent as an empty string.
                    amount = et_amount.getText().toString().trim();
                    Rechargenow();
                }
            }
        });

        // getExtras() is dereferenced directly, so the launching intent must carry extras; phone
        // and fullName pre-fill the recipient.
        phone = getIntent().getExtras().getString("phone");
        user_phone.setText(phone);

        name = getIntent().getExtras().getString("fullName");
        rch_user_full_name.setText(name);

        btn_rch_change_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from the phone-number content URI so the returned row exposes NUMBER and
                // DISPLAY_NAME; the result comes back to onActivityResult with
                // RESULT_PICK_CONTACT.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
            }
        });

        // getInt returns 0 when the key is absent, so an intent without selected_amount shows "0"
        // in the amount field.
        int selected_amount = getIntent().getExtras().getInt("selected_amount");
        et_amount.setText(String.valueOf(selected_amount));


    }

    @Override
    protected void onStart()
    {
        // Runs on every return to the foreground, including after the contacts picker, so balance
        // and history are fetched again each time; email must be set before either request body is
        // built.
        super.onStart();
        /**
         * @get logged in user details
         * @calling get_user_details() method
         */
        email = session.getUserDetails().username;

        get_user_details();

        //code for getting the recharge history
        get_recent_recharge();
    }


    /**
     *
     * @creating method to display loader
     */
    private void displayLoader() {
        // Non-cancelable, so the user cannot dismiss it; it closes only when dismissed in code.
        pDialog = new ProgressDialog(recharge.this);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }


    public void loadaddmoney(View view){
       // Opens the web view on the add-money page and finishes this screen, so returning means
       // onCreate runs again with whatever intent relaunches it.
       Intent addMoneyIntent =  new Intent (this, webview.class);
       addMoneyIntent.putExtra("page", "add-money");
       startActivity(addMoneyIntent);
       finish();
    }

    public void load_operators_dialog() {

        // The dialog reports the chosen operator back through the OnInputListener interface this
        // activity implements.
        RchOperatorDialog.display(getSupportFragmentManager());
    }

    private void get_user_details() {
        // The loader is shown before the request is queued and hidden first in both listeners, so
        // it closes on success, server error and unparsable responses alike.
        show_loadingDialog();
        // Post params to be sent to the server
        JSONObject  jsonBody = new JSONObject();
        try {
            jsonBody.put(KEY_EMAIL, email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, user_detail_url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        hide_loadingDialog();
                        try {
                            // status 1 fills the profile; 0 and any other value both just toast
                            // the server message.
                            int status = response.getInt(KEY_STATUS);
                            if (status == 1) {
                                session.get_user_detail(email);
                                String image_url = response.getString("profile_pic");
                                // Picasso shows user_demo while loading and logo if the image
                                // fails, so the view is never left empty.
                                Picasso.get()
                                        .load(image_url)
                                        .placeholder(R.drawable.user_demo)
                                        .error(R.drawable.logo)
                                        .into(imageView);
                                // Prefixes the rupee sign to the server value, e.g. wallet
                                // "250.00" shows "₹250.00".
                                wallet_balance.setText("\u20B9"+response.getString("wallet"));

                            } else if (status == 0) {
                                Toast.makeText(getApplicationContext(),response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(),response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hide_loadingDialog();
                        Toast.makeText(getApplicationContext(),error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // Adding request to request queue
        MySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Sends no loader of its own. Rows are filled in order 1 to 5, so if a key such as phone3 is
     * missing getString throws there, rows 1 and 2 keep new values and rows 3 to 5 keep their old
     * text.
     */
    private void get_recent_recharge() {
        // Post params to be sent to the server
        JSONObject  jsonBody = new JSONObject();
        try {
            jsonBody.put(KEY_EMAIL, email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, recent_recharge_url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            int status = response.getInt(KEY_STATUS);
                            if (status == 1) {
                                session.get_user_detail(email);
                                rcn_rch_phone1.setText(response.getString("phone1"));
                                rcn_rch_amount1.setText(response.getString("amount1"));
                                rcn_rch_date1.setText(response.getString("date1"));

                                rcn_rch_phone2.setText(response.getString("phone2"));
                                rcn_rch_amount2.setText(response.getString("amount2"));
                                rcn_rch_date2.setText(response.getString("date2"));

                                rcn_rch_phone3.setText(response.getString("phone3"));
                                rcn_rch_amount3.setText(response.getString("amount3"));
                                rcn_rch_date3.setText(response.getString("date3"));

                                rcn_rch_phone4.setText(response.getString("phone4"));
                                rcn_rch_amount4.setText(response.getString("amount4"));
                                rcn_rch_date4.setText(response.getString("date4"));

                                rcn_rch_phone5.setText(response.getString("phone5"));
                                rcn_rch_amount5.setText(response.getString("amount5"));
                                rcn_rch_date5.setText(response.getString("date5"));

                            } else if (status == 0) {
                                Toast.makeText(getApplicationContext(),response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(),response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Guarded because pDialog stays null unless displayLoader was called.
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(),error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // Adding request to request queue
        MySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled picker, restores the user's own phone from the
        // session and leaves the displayed name as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_PICK_CONTACT)
                contactPicked(data);
        } else {
            Toast.makeText(this, "Failed To pick contact", Toast.LENGTH_SHORT).show();
            user_phone.setText(session.getUserDetails().phone);
        }

    }

    /**
     * Reads the first row of the picked contact; a null URI, an empty cursor or a column index of
     * -1 makes a call throw, the exception is printed, and since both values are read before
     * either is set the fields keep their previous text. The cursor is closed in finally on every
     * path.
     */
    private void contactPicked(Intent data) {
        Cursor cursor = null;
        try{
            Uri uri = data.getData();
            cursor = getContentResolver().query(uri,null,null,null,null);
            cursor.moveToFirst();

            int phone_index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int person_name_index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String person_name = cursor.getString(person_name_index);

            String phone_number = cursor.getString(phone_index);
            user_phone.setText(phone_number);

            rch_user_full_name.setText(person_name);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String getTxnId() {
        // A random UUID string is 36 characters in 8-4-4-4-12 groups, so substring(24) keeps the
        // last 12 hex digits, e.g. "123e4567-e89b-12d3-a456-426614174000" gives "426614174000".
        return UUID.randomUUID().toString().substring(24);
    }

    /**
     * Sends the recharge request and opens the result screen
     */
    private void Rechargenow() {
        show_loadingDialog();
        // Post params to be sent to the server
        JSONObject jsonBody = new JSONObject();

        // Reads the phone from the field, which may hold the intent value or a picked contact
        // number.
        this.phone = this.user_phone.getText().toString();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // Region "IN" lets numbers without a country code parse as Indian; on success the
            // national format is sent, and on a parse failure the raw text is sent unchanged.
            PhoneNumber parsedNumber = phoneUtil.parse(this.phone, "IN");
            this.phone = phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }

        try {
            // State and network are read again at send time so the request matches what is on
            // screen.
            String state =  sp_state.getSelectedItem().toString();
            String network =  tv_operator.getText().toString();
            jsonBody.put(KEY_PHONE, this.phone);
            jsonBody.put(KEY_STATE, state);
            jsonBody.put(KEY_NETWORK, network);
            jsonBody.put(KEY_AMOUNT, amount);
            jsonBody.put(KEY_EMAIL, email);
            // A new id is generated on each call, so every tap of continue sends a different
            // txn_id.
            jsonBody.put("txn_id", getTxnId() );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, recharge_url, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Status 1 opens the result screen as success, 0 and 4 open it as
                            // failed, and any other value only toasts the message without leaving
                            // this screen.
                            int status = response.getInt(KEY_STATUS);
                            if (status == 1) {
                                Toast.makeText(getApplicationContext(),response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                                Intent thankyou_intent = new Intent(recharge.this, recharge_thankyou.class);
                                thankyou_intent.putExtra("status", "success");

                                // All six recharge_ keys must be in the response. A missing key
                                // throws before startActivity, so no screen opens and the catch
                                // closes the loader.
                                thankyou_intent.putExtra("recharge_name", response.getString("recharge_name"));
                                thankyou_intent.putExtra("recharge_phone", response.getString("recharge_phone"));
                                thankyou_intent.putExtra("recharge_amount", response.getString("recharge_amount"));
                                thankyou_intent.putExtra("recharge_network", response.getString("recharge_network"));
                                thankyou_intent.putExtra("recharge_plan", response.getString("recharge_plan"));
                                thankyou_intent.putExtra("recharge_txn_id", response.getString("recharge_txn_id"));


                                startActivity(thankyou_intent);

                            } else if (status == 0) {
                                Toast.makeText(getApplicationContext(),response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                                Intent thankyou_intent = new Intent(recharge.this, recharge_thankyou.class);
                                thankyou_intent.putExtra("status", "failed");

                                thankyou_intent.putExtra("recharge_name", response.getString("recharge_name"));
                                thankyou_intent.putExtra("recharge_phone", response.getString("recharge_phone"));
                                thankyou_intent.putExtra("recharge_amount", response.getString("recharge_amount"));
                                thankyou_intent.putExtra("recharge_network", response.getString("recharge_network"));
                                thankyou_intent.putExtra("recharge_plan", response.getString("recharge_plan"));
                                thankyou_intent.putExtra("recharge_txn_id", response.getString("recharge_txn_id"));
                                startActivity(thankyou_intent);
                            } else if (status == 4) {
                                Toast.makeText(getApplicationContext(),response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                                Intent thankyou_intent = new Intent(recharge.this, recharge_thankyou.class);
                                thankyou_intent.putExtra("status", "failed");

                                thankyou_intent.putExtra("recharge_name", response.getString("recharge_name"));
                                thankyou_intent.putExtra("recharge_phone", response.getString("recharge_phone"));
                                thankyou_intent.putExtra("recharge_amount", response.getString("recharge_amount"));
                                thankyou_intent.putExtra("recharge_network", response.getString("recharge_network"));
                                thankyou_intent.putExtra("recharge_plan", response.getString("recharge_plan"));
                                thankyou_intent.putExtra("recharge_txn_id", response.getString("recharge_txn_id"));
                                startActivity(thankyou_intent);
                            } else {
                                Toast.makeText(getApplicationContext(), response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                            }
                            // Reached after any branch that did not throw; the catch below covers
                            // the throwing paths so the loader closes either way.
                            hide_loadingDialog();
                        } catch (JSONException e) {
                            hide_loadingDialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors close the loader and toast Volley's message,
                        // which may be null.
                        hide_loadingDialog();
                        Toast.makeText(getApplicationContext(),error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // Adding request to request queue
        MySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onBackPressed() {

        // Back always goes to MainDashboard and finishes this screen instead of returning to
        // whatever launched it.
        Intent intent = new Intent(this, MainDashboard.class);
        startActivity(intent);
        finish();

    }
}
