// The start's launcher, run by stubs/start.sh: Robolectric is the app's host here. It does the
// host's part (the Picasso provider, the clock), launches splash, lets its 8 s pass and prints the
// screen that it reaches.
package com.evmetro.fanpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Launches splash under Robolectric, follows the activity it starts and prints the visible text of
 * that screen. The main looper's clock is advanced 8 seconds so tasks splash posted for that span
 * run, then the started activity is built from its intent, its looper is drained, and its view
 * tree is walked depth-first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.buildContentProvider(PicassoProvider.class).create("com.evmetro.fanpay.com.squareup.picasso");
        Activity splash = Robolectric.buildActivity(splash.class).setup().get();
        // idleFor moves the paused clock forward, running every posted task due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // This is null if splash started nothing, and the next line would then throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // 100 rounds of idling and sleeping give background threads about 2 seconds to post their
        // results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown also fails for views whose ancestors are hidden, yet their children are still
        // walked.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, which prints "[null]" when no hint is
            // set.
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
