// Stand-in for StartApp's StartAppAd: the splash ad switch and the interstitial request that
// app.core.AdManager.showAd(Context), the app's one ad hook, asks for. No ad is fetched or shown;
// each request is only logged.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {

    private static final String TAG = "StartAppAd";

    private StartAppAd() {
    }

    /** disableSplash: no splash ad at start. */
    public static void disableSplash() {
        Log.d(TAG, "splash disabled");
    }

    /** showAd(context): records the request and shows nothing. */
    public static void showAd(Context context) {
        Log.d(TAG, "ad requested by " + context);
    }
}
