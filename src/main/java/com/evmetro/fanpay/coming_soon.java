/*
 * Shows a single centered text view, built in code with no layout file, reading Coming soon at
 * size 24 in scaled pixels.
 */
package com.evmetro.fanpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands for the features that are not there yet.
 */
public class coming_soon extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Coming soon");
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
