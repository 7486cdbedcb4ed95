/*
 * Robolectric checks of the dashboard and the web screen after signIn. They cover where each
 * dashboard button leads and with which extras, that the recent-recharge list fills from the
 * reply, how the web view loads its page and routes links, and where each bottom navigation item
 * goes. clicked pairs a click with the intent it started, and rows and texts are read through
 * inherited helpers.
 */
package com.evmetro.fanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends WithServer {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen
     * started by this click and not an earlier one.
     */
    private static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        signIn();
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        Intent intent = clicked(dashboard, R.id.btn_mobile_recharge);
        // Phone and name must match the signed-in user, since MainDashboard copies them from the
        // session into the extras.
        assertEquals(recharge.class.getName(), intent.getComponent().getClassName());
        assertEquals("9876543210", intent.getStringExtra("phone"));
        assertEquals("Ravi Kumar", intent.getStringExtra("fullName"));
        intent = clicked(dashboard, R.id.btn_add_money);
        assertEquals(webview.class.getName(), intent.getComponent().getClassName());
        assertEquals("add-money", intent.getStringExtra("page"));
        assertEquals(PassbookActivity.class.getName(), clicked(dashboard, R.id.btn_passbook).getComponent().getClassName());
        assertEquals(CashbackActivity.class.getName(), clicked(dashboard, R.id.btn_cashback).getComponent().getClassName());
    }

    @Test
    public void listsRecentRecharges() throws Exception {
        signIn();
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.rv_recent_recharge);
        // The adapter is set only inside the reply listener, so the test waits for it instead of
        // asserting right after setup.
        waitUntil(() -> list.getAdapter() != null);
        // Three rows come out of the five possible slots.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("9876543210 199 14-12-2026 09:05", rowText(list, 0));
        assertEquals("9123456780 100 08-12-2026 18:40", rowText(list, 1));
    }

    @Test
    public void webviewLoadsPageWithTokenAndKeepsOnlySameHostLinks() {
        signIn();
        webview activity = Robolectric.buildActivity(webview.class,
                new Intent(context(), webview.class).putExtra("page", "add-money")).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // The loaded address is the page extra under the app path, followed by one further path
        // segment.
        assertEquals("https://paywise.example/app/add-money/a1b2c3d4", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link with the same scheme and host returns true and is loaded in the WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://paywise.example/app/offers"));
        assertEquals("https://paywise.example/app/offers", shadowOf(web).getLastLoadedUrl());
        // Changing only the scheme to http counts as outside: the link goes to an ACTION_VIEW
        // intent, and the WebView stays on the last https page.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://paywise.example/app/offers"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://paywise.example/app/offers"), outside.getData());
        assertEquals("https://paywise.example/app/offers", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webviewBottomNavigationOpensScreens() {
        signIn();
        int[] items = {R.id.nav_apps, R.id.nav_stores, R.id.nav_dashboard, R.id.nav_passbook};
        Class<?>[] screens = {coming_soon.class, coming_soon.class, MainDashboard.class, PassbookActivity.class};
        for (int i = 0; i < items.length; i++) {
            // A new web screen is built for each item, because each selection finishes the
            // activity it was made in.
            webview activity = Robolectric.buildActivity(webview.class,
                    new Intent(context(), webview.class).putExtra("page", "add-money")).setup().get();
            ((BottomNavigationView) activity.findViewById(R.id.bottomNavView_Bar)).setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        Activity comingSoon = Robolectric.buildActivity(coming_soon.class).setup().get();
        assertEquals("Coming soon", shownText(comingSoon.findViewById(android.R.id.content)));
    }
}
