/*
 * Reads and writes user profile values and an image filter name in the private SharedPreferences
 * file "appname_prefs" through static methods. They all use the static context, which only the
 * constructor assigns. One UserPrefs must therefore be created before any call; until then context
 * is null and each call throws NullPointerException.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    /**
     * Shared by every instance; a later constructor call replaces it.
     */
    public static Context context;

    public UserPrefs(Context context) {
        UserPrefs.context = context;
    }

    public static void setVerified(Boolean bool) {
        // Mode 0 is Context.MODE_PRIVATE. apply() updates memory at once and writes to disk in the
        // background, so a following get already sees the new value.
        SharedPreferences.Editor edit = context.getSharedPreferences("appname_prefs", 0).edit();
        edit.putBoolean("VERIFIED", bool);
        edit.apply();
    }

    public static String getUserEmail() {
        // A missing key reads as the empty string, so it cannot be told apart from a stored empty
        // value.
        return context.getSharedPreferences("appname_prefs", 0).getString("USEREMAIL", "");
    }

    public static String getUserId() {
        return context.getSharedPreferences("appname_prefs", 0).getString("USERID", "");
    }

    public static String getUserImage() {
        return context.getSharedPreferences("appname_prefs", 0).getString("USERIMAGE", "");
    }

    public static String getUserName() {
        return context.getSharedPreferences("appname_prefs", 0).getString("USERNAME", "");
    }

    public static Boolean getVerified() {
        // An unset flag reads as false.
        return Boolean.valueOf(context.getSharedPreferences("appname_prefs", 0).getBoolean("VERIFIED", false));
    }

    public static void setUserEmail(String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("appname_prefs", 0).edit();
        edit.putString("USEREMAIL", str);
        edit.apply();
    }

    public static void setUserId(String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("appname_prefs", 0).edit();
        edit.putString("USERID", str);
        edit.apply();
    }

    public static void setUserImage(String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("appname_prefs", 0).edit();
        edit.putString("USERIMAGE", str);
        edit.apply();
    }

    public static void setUserName(String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("appname_prefs", 0).edit();
        edit.putString("USERNAME", str);
        edit.apply();
    }

    public static void setUserPhone(String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("appname_prefs", 0).edit();
        edit.putString("USERPHONE", str);
        edit.apply();
    }

    public static String getImageFilter() {
        // Returns "Trending" until setImageFilter stores another value.
        return context.getSharedPreferences("appname_prefs", 0).getString("IMAGEFILTER", "Trending");
    }

    public static void setImageFilter(String filter) {
        SharedPreferences.Editor edit = context.getSharedPreferences("appname_prefs", 0).edit();
        edit.putString("IMAGEFILTER", filter);
        edit.apply();
    }
}
