/*
 * Opens the passbook and cashback screens after signIn and waits for the adapter that the reply
 * listener sets. It then checks the row count and the text of each row.
 */
package com.evmetro.fanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PassbookCashbackTest extends WithServer {

    @Test
    public void passbookListsEntriesWithTheirStatus() throws Exception {
        signIn();
        RecyclerView list = Robolectric.buildActivity(PassbookActivity.class).setup().get().findViewById(R.id.list);
        // getAdapter stays null until a status 1 reply has been parsed, so this wait also covers
        // the request's whole round trip.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Date 14-12-2026 09:05 Amount ₹199 Details Recharge of bsnl 9876543210 Txn ID c4d8e2f6a1b9"
                + " From Wallet To 9876543210 Fee 0 Status Pending Type Recharge", rowText(list, 0));
        // Later rows are checked only for their status text, covering the failed and success
        // values.
        assertTrue(rowText(list, 1).contains("Status Failed"));
        assertTrue(rowText(list, 2).contains("Status Success"));
    }

    @Test
    public void cashbackListsEntriesWithRupeeSign() throws Exception {
        signIn();
        RecyclerView list = Robolectric.buildActivity(CashbackActivity.class).setup().get().findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("₹15 Cashback on your airtel recharge 02-12-2026 10:16", rowText(list, 0));
    }
}
