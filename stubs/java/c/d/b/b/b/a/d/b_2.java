// Stand-in for Google Sign-In's GoogleSignInClient (written as c.d.b.b.b.a.d.b_2): holds the
// context and options the sign-in Intent is made from, and says which sign-in implementation is
// available (c(): 1 fallback, 2 Google Play services, 3 none; the stand-in always has 2).
package c.d.b.b.b.a.d;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class b_2 {

    public static final int IMPLEMENTATION_FALLBACK = 1;
    public static final int IMPLEMENTATION_PLAY_SERVICES = 2;
    public static final int IMPLEMENTATION_NONE = 3;

    /** The context. */
    public final Context a;
    /** The options. */
    public final GoogleSignInOptions c_4;

    public b_2(Activity activity, GoogleSignInOptions options) {
        this.a = activity;
        this.c_4 = options;
    }

    /** Which sign-in implementation is available; index into i.a after subtracting one. */
    public int c() {
        // Fixed; the real client checks the device's Play services.
        return IMPLEMENTATION_PLAY_SERVICES;
    }
}
