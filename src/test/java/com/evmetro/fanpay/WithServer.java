package com.evmetro.fanpay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh server stand-in (stubs/server.py with its data file), which the
 * app reaches through the fanpay.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    /**
     * Can be overridden with -Dfanpay.test.port; otherwise 8097 is used.
     */
    static final String PORT = System.getProperty("fanpay.test.port", "8097");
    private Process server;

    @Before
    public void startServer() throws Exception {
        // This is set again at the start of every test, so code that reads fanpay.server during
        // the test sees the local port.
        System.setProperty("fanpay.server", "http://127.0.0.1:" + PORT);
        server = new ProcessBuilder("python3", "stubs/server.py", PORT).redirectErrorStream(true).start();
        // Blocks until the script writes a line or closes its output. Because stderr is merged
        // into stdout, an early error message also ends the wait instead of hanging it.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // Creates Picasso's content provider under the app package plus .com.squareup.picasso
        // authority; Picasso takes its context from that provider.
        Robolectric.buildContentProvider(PicassoProvider.class).create("com.evmetro.fanpay.com.squareup.picasso");
    }

    @After
    public void stopServer() throws Exception {
        // waitFor ensures the process has ended before the next test's @Before starts another one
        // on the same port.
        server.destroy();
        server.waitFor();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes the signed-in state directly through the app's own classes and makes no request, so
     * it works with or without the server.
     */
    static void signIn() {
        new SessionHandler(context()).loginUser("ravi@example.com", "Ravi Kumar", "9876543210", "a1b2c3d4");
        SaveSharedPreference.setLoggedIn(context(), true);
    }

    /** The texts of the TextViews in view, in order, joined by spaces. */
    static String shownText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup ends the loop at once and gives an
        // empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = shownText(((ViewGroup) view).getChildAt(i));
            // A space is added only between non-empty parts: children with texts "A", "" and "B"
            // give "A B".
            text.append(text.length() > 0 && !child.isEmpty() ? " " : "").append(child);
        }
        return text.toString();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown text of the list's row at position, bound by the list's adapter. */
    static String rowText(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 is always used, so this assumes an adapter with a single row layout. The
        // holder is made outside the list's recycling and is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return shownText(holder.itemView);
    }

    /** Runs the main looper, while the app's requests go to the stand-in, until done holds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // There are 500 rounds, each moving the looper clock 10 ms and sleeping 10 ms of real
        // time, so done gets about 5 s of both before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            // The real sleep gives the request threads time to run, since idleFor only runs
            // main-looper tasks and never waits for other threads.
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
