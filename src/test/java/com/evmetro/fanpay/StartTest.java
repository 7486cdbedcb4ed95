/*
 * Drives the splash activity under Robolectric's paused main looper by moving its clock forward,
 * checking which of two layouts is shown at each step and which activity it starts when it
 * finishes. screenAfterSplash holds the timed checks shared by the two routing tests, which differ
 * only in whether signIn has stored a session first. The back test checks that pressing back
 * relaunches splash and that no later launch is still pending.
 */
package com.evmetro.fanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each idleFor runs every task posted within that span of looper time. The checks therefore
     * require the switch from layout2 to layout1 by 4 s, and the finish and launch by 8 s. The
     * method returns the class name of whatever activity splash started.
     */
    private String screenAfterSplash() {
        Activity splash = Robolectric.buildActivity(splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout2).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, splash.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout1).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity gives null if splash finished without starting anything, and this
        // line would then throw a NullPointerException instead of failing an assertion.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensSignInAt8Seconds() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void backRelaunchesSplash() {
        Activity splash = Robolectric.buildActivity(splash.class).setup().get();
        splash.onBackPressed();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(splash.class.getName(), intent.getComponent().getClassName());
        // Comparing getFlags with assertEquals requires CLEAR_TOP to be the only flag set, not
        // just one of them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertTrue(splash.isFinishing());
        // The splash intent was taken from the queue above, so a null after a full 8 s requires
        // that the timed move to the next screen never fires once back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashOpensDashboardWhenSignedIn() {
        // StartTest does not extend WithServer, so no server runs here; signIn only writes the
        // session through the app's own classes.
        WithServer.signIn();
        assertEquals(MainDashboard.class.getName(), screenAfterSplash());
    }
}
