/*
 * Holds one process-wide Volley request queue, built lazily from the application context of the
 * first Context passed to getInstance. Later calls return the same instance and ignore their
 * argument.
 */
package app.listeners;

import android.content.Context;

import com.android.volley.toolbox.Volley;

public class VolleyManager {

    public static Context context;
    public static VolleyManager instance;
    public com.android.volley.RequestQueue requestQueue;

    public VolleyManager(Context context) {
        // Assigns the static context field, which getRequestQueue reads.
        this.context = context;
        this.requestQueue = getRequestQueue();
    }

    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


}
