package app.core;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppAd;

/**
 * The one hook every user action calls first: it asks StartApp (set up in HomeActivity) to show
 * an ad.
 */
public class AdManager {
    /**
     * Whether an ad actually appears is left to StartApp.
     */
    public static void showAd(Context context) {
        StartAppAd.showAd(context);
    }
}
