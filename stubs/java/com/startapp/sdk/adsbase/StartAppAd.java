// Stand-in for StartApp's StartAppAd: the splash ad switch and the interstitial request. No ad is
// fetched or shown; showAd only counts the request (getShowAdRequests), which is what
// app.core.AdManager.showAd(Context), the app's one ad hook, asks for.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppAd {

    private static boolean splashDisabled;
    private static int showAdRequests;

    private StartAppAd() {
    }

    /** disableSplash: no splash ad at start. */
    public static synchronized void disableSplash() {
        splashDisabled = true;
    }

    /** showAd(context): records the request and shows nothing. */
    public static synchronized void showAd(Context context) {
        showAdRequests++;
    }

    public static synchronized boolean isSplashDisabled() {
        return splashDisabled;
    }

    /** How many ads were asked for in this process. */
    public static synchronized int getShowAdRequests() {
        return showAdRequests;
    }
}
