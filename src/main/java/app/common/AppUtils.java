package app.common;

import android.app.Activity;

import com.jalsano.Activities.HomeActivity;

public class AppUtils {
    /**
     * Called on the way back to HomeActivity: as every other screen's back path does, it keeps
     * HomeActivity from reloading its main fragment on restart.
     */
    public static void handleBackNavigation(Activity activity) {
        // Static, so it stays false for the process until something sets it again.
        HomeActivity.isFirstLoad = false;
    }
}
