/*
 * Robolectric checks of the recharge flow: the start screen, the operator dialog, plans, the
 * continue button with its wallet and amount checks, the result screen's refresh, and contact
 * picking. open signs in and starts recharge with the extras MainDashboard sends. rechargeWith
 * fills and submits the form once the start-up requests are done, and resultScreen waits for the
 * recharge_thankyou intent that follows.
 */
package com.evmetro.fanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends WithServer {

    /**
     * Uses the same extra keys as the dashboard's recharge button, so the screen starts as it
     * would from there.
     */
    private static recharge open() {
        signIn();
        return Robolectric.buildActivity(recharge.class, new Intent(context(), recharge.class)
                .putExtra("phone", "9876543210").putExtra("fullName", "Ravi Kumar")).setup().get();
    }

    private static String wallet(recharge activity) throws Exception {
        // Waits for both the wallet balance and the first recent recharge, so both start-up
        // replies are applied before any assertion; it returns the balance text.
        waitUntil(() -> !text(activity, R.id.tv_rch_wallet_bal).isEmpty() && !text(activity, R.id.rcn_rch_phone1).isEmpty());
        return text(activity, R.id.tv_rch_wallet_bal);
    }

    @Test
    public void startShowsWalletAndRecentRecharges() throws Exception {
        recharge activity = open();
        assertEquals("₹500", wallet(activity));
        assertEquals("9876543210 199 14-12-2026 09:05", shownText((View) activity.findViewById(R.id.rcn_rch_phone1).getParent()));
        assertEquals("9123456780 100 08-12-2026 18:40", shownText((View) activity.findViewById(R.id.rcn_rch_phone2).getParent()));
        // With three recent recharges, as on the dashboard, slot 4 shows no text.
        assertEquals("", shownText((View) activity.findViewById(R.id.rcn_rch_phone4).getParent()));
        // The amount field starts at 0 until a plan or the user sets it.
        assertEquals("9876543210 Ravi Kumar 0", text(activity, R.id.et_rch_phone) + " "
                + text(activity, R.id.tv_rch_fullname) + " " + text(activity, R.id.et_rch_amount));
    }

    @Test
    public void addMoneyOpensTheWebPage() {
        recharge activity = open();
        activity.findViewById(R.id.btn_add_money).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(webview.class.getName(), intent.getComponent().getClassName());
        assertEquals("add-money", intent.getStringExtra("page"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void operatorDialogSetsLabelAndIcon() {
        recharge activity = open();
        activity.findViewById(R.id.tv_operator).performClick();
        // DialogFragment.show only queues a fragment transaction, so the main looper must run
        // before the dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in OPERATORS is jio; the second idle lets the dismiss go through before
        // isShowing is checked.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("jio", text(activity, R.id.tv_operator));
        ImageView icon = activity.findViewById(R.id.iv_operator);
        assertEquals(R.drawable.jio, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void viewPlansNeedsAnOperatorAndAPlanTapReopensRechargeWithItsAmount() throws Exception {
        recharge activity = open();
        activity.findViewById(R.id.btn_view_plans).performClick();
        // Without an operator, the button only shows a toast and starts nothing.
        assertEquals("Network Must be Selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Calls the OnInputListener method directly, the same call the dialog makes on a tap.
        activity.set_operator("jio");
        activity.findViewById(R.id.btn_view_plans).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RchPlanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Andhra Pradesh jio 9876543210 Ravi Kumar", intent.getStringExtra("state") + " "
                + intent.getStringExtra("network") + " " + intent.getStringExtra("phone") + " " + intent.getStringExtra("name"));

        RchPlanActivity plans = Robolectric.buildActivity(RchPlanActivity.class, intent).setup().get();
        RecyclerView list = plans.findViewById(R.id.list);
        // Waits for two laid-out rows rather than just the adapter, since row views are needed to
        // read and click.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("349 2 GB/day, unlimited calls 28 days Unlimited", shownText(list.getChildAt(0)));
        // After notifyDataSetChanged, a click before the main looper runs starts nothing, and the
        // same click after idling reopens recharge; the test depends on this order.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertNull(shadowOf(plans).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        recharge again = Robolectric.buildActivity(recharge.class, shadowOf(plans).getNextStartedActivity()).setup().get();
        // 349 is the tapped plan's amount, carried with the phone and name stored in each
        // RchPlanModal.
        assertEquals("349 9876543210 Ravi Kumar", text(again, R.id.et_rch_amount) + " "
                + text(again, R.id.et_rch_phone) + " " + text(again, R.id.tv_rch_fullname));
    }

    private static recharge rechargeWith(String phone, String amount, boolean walletTicked) throws Exception {
        recharge activity = open();
        // Waits until the start-up requests have hidden the loading dialog, so the continue click
        // is not made under it.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.set_operator("airtel");
        ((TextView) activity.findViewById(R.id.et_rch_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_rch_amount)).setText(amount);
        ((CheckBox) activity.findViewById(R.id.cb_rch_fp_wallet)).setChecked(walletTicked);
        activity.findViewById(R.id.recharge_continue_btn).performClick();
        return activity;
    }

    private static Intent resultScreen(recharge activity) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it after the wait.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(recharge_thankyou.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void continueNeedsTheWalletTicked() throws Exception {
        recharge activity = rechargeWith("9876543210", "299", false);
        // The error is set on the checkbox during the click itself, so no wait is needed.
        assertEquals("Fanpay Wallet Must be Checked", ((CheckBox) activity.findViewById(R.id.cb_rch_fp_wallet)).getError().toString());
    }

    @Test
    public void rechargeDebitsTheWalletAndOpensResultAsSuccess() throws Exception {
        // The number goes in with a prefix and spaces and comes back in recharge_phone as ten
        // plain digits.
        Intent result = resultScreen(rechargeWith("+91 98765 43210", "299", true));
        assertEquals("success", result.getStringExtra("status"));
        assertEquals("Ravi Kumar 9876543210 299 airtel 1.5 GB/day, unlimited calls", result.getStringExtra("recharge_name")
                + " " + result.getStringExtra("recharge_phone") + " " + result.getStringExtra("recharge_amount") + " "
                + result.getStringExtra("recharge_network") + " " + result.getStringExtra("recharge_plan"));
        assertTrue(result.getStringExtra("recharge_txn_id").matches("[0-9a-f]{12}"));
        recharge again = open();
        // The ₹500 start balance minus the 299 recharge leaves ₹201, and the new recharge now
        // heads the recent list.
        assertEquals("₹201", wallet(again));
        assertEquals("299", text(again, R.id.rcn_rch_amount1));
        RecyclerView passbook = Robolectric.buildActivity(PassbookActivity.class).setup().get().findViewById(R.id.list);
        waitUntil(() -> passbook.getAdapter() != null);
        assertTrue(rowText(passbook, 0).contains("Txn ID " + result.getStringExtra("recharge_txn_id")));
    }

    @Test
    public void lowWalletAndBadNumberOpenResultAsFailed() throws Exception {
        // 1000 exceeds the ₹500 start balance, and a five-digit number is too short; both still
        // open the result screen, with status failed.
        assertEquals("failed", resultScreen(rechargeWith("9876543210", "1000", true)).getStringExtra("status"));
        assertEquals("failed", resultScreen(rechargeWith("12345", "10", true)).getStringExtra("status"));
    }

    @Test
    public void replyWithoutTheRechargeDetailsHidesTheLoader() throws Exception {
        stopServer();
        // Binds the freed port, so from here every request, including the start-up ones, gets this
        // one reply.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(PORT)), 0);
        server.createContext("/app/", exchange -> {
            // status 1 passes post_json, which hides the dialog before the listener runs; the
            // reply lacks any recharge fields, and the test expects its message as a toast.
            byte[] reply = "{\"status\":1,\"message\":\"Recharge successful\"}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            rechargeWith("9876543210", "299", true);
            waitUntil(() -> "Recharge successful".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Runs even when an assertion fails, so the port is freed for later tests.
            server.stop(0);
        }
    }

    @Test
    public void invalidAmountOnlyShowsTheMessage() throws Exception {
        // Unlike a failed recharge, an invalid amount does not open recharge_thankyou.
        recharge activity = rechargeWith("9876543210", "0", true);
        waitUntil(() -> "Enter a valid amount".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickedContactFillsNumberAndNameAndCancelPutsBackOwnPhone() {
        recharge activity = open();
        activity.findViewById(R.id.btn_rch_change_phone).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri contact = Uri.parse("content://com.android.contacts/data/7");
        // The cursor answers column index 0 for Phone.NUMBER and 1 for anything else, and
        // getString maps 0 to the number and every other index to the name.
        shadowOf(activity.getContentResolver()).setCursor(contact, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return Phone.NUMBER.equals(column) ? 0 : 1;
            }

            @Override
            public String getString(int column) {
                return column == 0 ? "91234 56780" : "Asha Rao";
            }

            // close does nothing, so the activity may close the cursor without affecting the test.
            @Override
            public void close() {
            }
        });
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        // The number keeps its space as the contact stores it.
        assertEquals("91234 56780 Asha Rao", text(activity, R.id.et_rch_phone) + " " + text(activity, R.id.tv_rch_fullname));
        // A cancelled pick with no data puts back the phone from the starting extras.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("9876543210", text(activity, R.id.et_rch_phone));
    }

    @Test
    public void refreshTurnsResultGreenOrRedAndKeepsWaitingWhilePending() throws Exception {
        signIn();
        // Each transaction id pairs with an expected status text and an opaque ARGB background:
        // green for success, red for failure.
        Object[][] cases = {{"5f1c0a9e2b7d", "Recharge successful", 0xFF66CC44},
                {"7a3e9c1d4b20", "Recharge failed", 0xFFFF0000}, {"c4d8e2f6a1b9", "Recharge pending", 0xFFFF9800}};
        for (Object[] c : cases) {
            // Every screen starts from the same success extra, so the shown result comes only from
            // the refresh.
            recharge_thankyou result = Robolectric.buildActivity(recharge_thankyou.class, new Intent(context(),
                    recharge_thankyou.class).putExtra("status", "success").putExtra("recharge_txn_id", (String) c[0])).setup().get();
            result.findViewById(R.id.status_refresh_button).performClick();
            waitUntil(() -> !text(result, R.id.rch_thank_status).equals("Waiting For Result"));
            assertEquals(c[1], text(result, R.id.rch_thank_status));
            assertEquals(c[2], ((ColorDrawable) result.findViewById(R.id.status_layout).getBackground()).getColor());
        }
        // With the server gone the request fails, the loader is hidden, and the text stays Waiting
        // For Result.
        stopServer();
        recharge_thankyou result = Robolectric.buildActivity(recharge_thankyou.class, new Intent(context(),
                recharge_thankyou.class).putExtra("status", "success").putExtra("recharge_txn_id", "c4d8e2f6a1b9")).setup().get();
        result.findViewById(R.id.status_refresh_button).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Waiting For Result", text(result, R.id.rch_thank_status));
    }
}
