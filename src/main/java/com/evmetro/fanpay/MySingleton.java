/*
 * Builds one Volley RequestQueue lazily for the whole process, with a disk cache and an
 * HttpURLConnection stack whose URLs may be rewritten. post_json submits every request through
 * getInstance and addToRequestQueue.
 */
package com.evmetro.fanpay;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley queue. When the Java system property fanpay.server is set (for example
 * http://127.0.0.1:8099), every request goes to that base with its own path, in place of the
 * scheme and host written in the code.
 */
public class MySingleton {
    private static MySingleton mInstance;
    private RequestQueue mRequestQueue;

    private MySingleton(Context context) {
        final String server = System.getProperty("fanpay.server");
        // With no property there is no rewriter, and URLs pass through unchanged.
        HurlStack stack = new HurlStack(server == null ? null : new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // Only the leading scheme and host are replaced, so a login URL keeps its
                // /app/login path and takes the property's scheme, host and port. The value is
                // used as a regex replacement, so a $ or backslash in it is read specially.
                return originalUrl.replaceFirst("^[a-zA-Z]+://[^/]+", server);
            }
        });
        mRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(stack));
        // Without start the dispatchers never run and added requests are never sent.
        mRequestQueue.start();
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            // Keeps the application context, so the queue does not hold the first activity that
            // asked.
            mInstance = new MySingleton(context.getApplicationContext());
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
