// Stand-in for Google Sign-In's GoogleSignInOptions: what the sign-in asks for (scopes, an ID
// token for a server client id). Built with GoogleSignInOptions.a_2.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {

    /** Scope "email". */
    public static final Scope l = new Scope("email");
    /** Scope "profile". */
    public static final Scope PROFILE = new Scope("profile");
    /** Scope "openid". */
    public static final Scope OPEN_ID = new Scope("openid");

    /** DEFAULT_SIGN_IN: openid and profile. */
    public static final GoogleSignInOptions p =
            new GoogleSignInOptions(new LinkedHashSet<>(java.util.Arrays.asList(OPEN_ID, PROFILE)), false, null);

    public final Set<Scope> scopes;
    public final boolean idTokenRequested;
    public final String serverClientId;

    GoogleSignInOptions(Set<Scope> scopes, boolean idTokenRequested, String serverClientId) {
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
    }

    /** Builder. */
    public static final class a_2 {

        /** The requested scopes. */
        public final Set<Scope> a;
        /** Whether an ID token is requested. */
        public boolean d;
        /** The server client id the ID token is for. */
        public String e;

        public a_2(GoogleSignInOptions options) {
            a = new LinkedHashSet<>(options.scopes);
            d = options.idTokenRequested;
            e = options.serverClientId;
        }

        /** build. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a, d, e);
        }
    }
}
