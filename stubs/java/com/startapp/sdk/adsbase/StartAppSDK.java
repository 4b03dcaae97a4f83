// Stand-in for StartApp's StartAppSDK: SDK set-up and the user's consent. No ad network is
// contacted; the stand-in remembers the app id and the consent given.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {

    private static final String TAG = "StartAppSDK";

    private static String appId;
    private static boolean returnAdsEnabled;
    private static String consentType;
    private static long consentTimestamp;
    private static boolean consentGiven;

    private StartAppSDK() {
    }

    /** init(context, appId, returnAdsEnabled). */
    public static synchronized void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAdsEnabled = returnAdsEnabled;
        Log.d(TAG, "init " + appId + " returnAds=" + returnAdsEnabled);
    }

    /** setUserConsent(context, consentType, timestamp, enabled). */
    public static synchronized void setUserConsent(Context context, String consentType, long timestamp,
                                                   boolean enabled) {
        StartAppSDK.consentType = consentType;
        StartAppSDK.consentTimestamp = timestamp;
        StartAppSDK.consentGiven = enabled;
    }

    /** The app id given to init, or null before init. */
    public static synchronized String getAppId() {
        return appId;
    }

    /** Whether consent of this type was given (the last setUserConsent for it said enabled). */
    public static synchronized boolean hasConsent(String type) {
        return consentGiven && type != null && type.equals(consentType);
    }
}
