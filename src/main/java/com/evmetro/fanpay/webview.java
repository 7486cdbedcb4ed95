/*
 * Shows a server page inside a WebView for the signed-in user, with the path built from the "page"
 * extra and the session user's app auth value. A WebViewClient keeps https links on the app's host
 * inside the view and hands any other link to another app. The client also shows the inherited
 * loader while a page loads. The toolbar arrow, Back and the four handled bottom-navigation items
 * each leave by starting another activity and finishing this one.
 */
package com.evmetro.fanpay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class webview extends CommonActivity {

    private SessionHandler session;
    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        session = new SessionHandler(getApplicationContext());
        User user = session.getUserDetails();
        // The launching intent must carry extras. page is inserted into the path unchanged, so a
        // value containing slashes adds extra path segments.
        String page = getIntent().getExtras().getString("page");

        myWebView = findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Only the host is kept, and later links are compared against that host rather than
        // against the full base path.
        final String appHost = Uri.parse("https://paywise.example/app/").getHost();
        // The address is the base path, then page, a slash, and the user's auth value, so the auth
        // value always forms the last segment.
        myWebView.loadUrl("https://paywise.example/app/"+page+"/"+ user.getAppAuth());
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                Uri uri = Uri.parse(url);
                if ("https".equalsIgnoreCase(uri.getScheme()) && appHost.equalsIgnoreCase(uri.getHost())) {
                    webview.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView webview, String url, Bitmap favicon) {
                super.onPageStarted(webview, url, favicon);
                // The loader is shown at every page start, including the explicit same-host loads
                // above. It is closed on finish or on error, so a failed load does not leave it
                // open.
                show_loadingDialog();
            }
            @Override
            public void onPageFinished(WebView webview, String url) {

                hide_loadingDialog();
            }
            @Override
            public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
                hide_loadingDialog();
            }
        });

        final Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.back_btn));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(webview.this, MainDashboard.class);
                startActivity(myintent);
                finish();
            }
        });

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavView_Bar);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // The first menu item is marked checked when the screen opens.
        bottomNavigationView.getMenu().getItem(0).setChecked(true);

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        // Each handled item opens its screen and finishes this one; the apps and
                        // stores items both open coming_soon.
                        switch (item.getItemId()) {
                            case R.id.nav_apps:
                                Intent intentApps = new Intent(webview.this, coming_soon.class);
                                startActivity(intentApps);
                                finish();
                                break;
                            case R.id.nav_stores:
                                Intent intentStores = new Intent(webview.this, coming_soon.class);
                                startActivity(intentStores);
                                finish();
                                break;
                            case R.id.nav_dashboard:
                                Intent intentHome = new Intent(webview.this, MainDashboard.class);
                                startActivity(intentHome);
                                finish();
                                break;
                            case R.id.nav_passbook:
                                Intent intentPassbook = new Intent(webview.this, PassbookActivity.class);
                                startActivity(intentPassbook);
                                finish();
                                break;
                        }
                        // Returning false tells the bar not to mark the tapped item as selected.
                        return false;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard; CLEAR_TOP removes any activities above an existing dashboard
        // instance in the task.
        Intent intent = new Intent(this, MainDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
