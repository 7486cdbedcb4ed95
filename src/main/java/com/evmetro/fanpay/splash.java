package com.evmetro.fanpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows layout2 first, switches to layout1 after 4 s, then opens the dashboard or the login screen
 * at 8 s.
 */
public class splash extends AppCompatActivity {
    private static  int SPLASH_TIME = 8000;
    private LinearLayout layout1, layout2;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);

        // The ticks are ignored; only onFinish at 4000 ms matters.
        new CountDownTimer(4000,1000){

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                layout2.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
            }
        }.start();

        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                // The saved login flag decides where to go once SPLASH_TIME (8000 ms) has passed.
                if(SaveSharedPreference.getLoggedStatus(getApplicationContext()) == true)
                {
                    Intent intent = new Intent(getApplicationContext(), MainDashboard.class);
                    startActivity(intent);
                }
                else
                    {
                        Intent mainIntent = new Intent(splash.this,LoginActivity.class);
                        splash.this.startActivity(mainIntent);
                    }
                // The splash leaves the back stack, so Back from the next screen does not return
                // to it.
                finish();
            }
        }, SPLASH_TIME);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the app. It relaunches the splash with CLEAR_TOP and finishes this
        // instance, whose pending timer is dropped so that only the new instance moves on.
        handler.removeCallbacksAndMessages(null);
        Intent mainIntent = new Intent(splash.this,splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }
}
