/*
 * Binds a context once, so callers can ask AppUtils.isNetworkConnected without passing it each
 * time.
 */
package app.network;

import android.content.Context;

import app.util.AppUtils;

public class NetworkChecker {
    public final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return AppUtils.isNetworkConnected(context);
    }
}
