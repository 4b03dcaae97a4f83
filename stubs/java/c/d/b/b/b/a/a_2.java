// Stand-in for Google Sign-In's Auth entry points (written as c.d.b.b.b.a.a_2): e is the sign-in
// API given to GoogleApiClient builders, f the sign-in API object.
package c.d.b.b.b.a;

import com.google.android.gms.common.api.Api;

import c.d.b.b.b.a.d.d.g_2;

public final class a_2 {

    /** GOOGLE_SIGN_IN_API. */
    public static final Api e = new Api("Auth.GOOGLE_SIGN_IN_API");
    /** GoogleSignInApi. */
    public static final g_2 f = new g_2();

    private a_2() {
    }
}
