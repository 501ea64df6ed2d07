/*
 * Keeps one process-wide Volley RequestQueue and one analytics Tracker, each built on first use
 * and reused afterwards, and exposes the running Application through a static instance that
 * onCreate sets. Activities reach the queue through getInstance().addToRequestQueue, so all their
 * requests share one queue.
 */
package com.velbetor;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app-wide Volley queue and analytics tracker.
 */
public class ApplicationClass extends Application {
    private static ApplicationClass instance;
    private RequestQueue requestQueue;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    public static synchronized ApplicationClass getInstance() {
        return instance;
    }

    /**
     * When the system property api.base (e.g. "http://127.0.0.1:8765") is set, every request goes
     * to that base with its path and query kept.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String base = System.getProperty("api.base");
                    return base == null ? originalUrl : originalUrl.replaceFirst("^[a-zA-Z]+://[^/]+", base);
                }
            }));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public synchronized Tracker getDefaultTracker() {
        // Synchronized, so concurrent first callers still end up sharing a single Tracker.
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
