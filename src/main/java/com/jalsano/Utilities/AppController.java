/*
 * Keeps a static reference to the running Application and routes network requests into the shared
 * Volley queue. Each request is tagged with TAG so onLogout can cancel them together.
 */
package com.jalsano.Utilities;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.listeners.VolleyManager;

/**
 * The application. All its requests go through the one queue VolleyManager holds.
 */
public class AppController extends Application {
    public static final String TAG = "AppController";
    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return VolleyManager.getInstance(this).getRequestQueue();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    public void trackEvent(String event) {
        Log.i(TAG, event);
    }

    /**
     * Drops what the signed-out user had pending or cached.
     */
    public void onLogout(Context context) {
        getRequestQueue().cancelAll(TAG);
        // Clearing the cache as well keeps responses fetched for the previous user from being
        // served after sign-out.
        getRequestQueue().getCache().clear();
    }
}
