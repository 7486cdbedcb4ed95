/*
 * Drives LoginActivity through its form with signInWith and checks three outcomes. A correct
 * password stores the session and opens the dashboard, an empty password stops on its field, and a
 * wrong one shows the server's message.
 */
package com.evmetro.fanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends WithServer {

    private LoginActivity signInWith(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordSavesSessionAndOpensDashboard() throws Exception {
        LoginActivity activity = signInWith("ravi@example.com", "ravi123");
        // finish is the last step of the success listener, so once the activity is finishing, the
        // session and flag are already written.
        waitUntil(activity::isFinishing);
        assertEquals(MainDashboard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SaveSharedPreference.getLoggedStatus(activity));
        User user = new SessionHandler(activity).getUserDetails();
        assertEquals("ravi@example.com", user.username);
        assertEquals("Ravi Kumar", user.fullName);
        assertEquals("9876543210", user.phone);
        assertEquals("a1b2c3d4", user.getAppAuth());
    }

    @Test
    public void emptyPasswordIsRefusedOnItsFieldAndNothingIsSent() {
        LoginActivity activity = signInWith("ravi@example.com", "");
        assertEquals("Password is required", ((EditText) activity.findViewById(R.id.et_password)).getError().toString());
        // No dialog at all shows post_json never ran, since it opens the loading dialog before
        // sending; the check happens on click, so no wait is needed.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity activity = signInWith("ravi@example.com", "nope");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        // A non-1 status never reaches the listener, so the activity stays and the logged flag
        // keeps its false default.
        assertFalse(activity.isFinishing());
        assertFalse(SaveSharedPreference.getLoggedStatus(activity));
    }
}
