// Stand-in for StartApp's StartAppSDK: SDK set-up and the user's consent. No ad network is
// contacted; both calls are only logged.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {

    private static final String TAG = "StartAppSDK";

    private StartAppSDK() {
    }

    /** init(context, appId, returnAdsEnabled). */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        Log.d(TAG, "init " + appId + " returnAds=" + returnAdsEnabled);
    }

    /** setUserConsent(context, consentType, timestamp, enabled). */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        Log.d(TAG, "consent " + consentType + "=" + enabled);
    }
}
