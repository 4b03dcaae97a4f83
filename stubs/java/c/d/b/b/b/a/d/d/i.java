// Stand-in for Google Sign-In's internal sign-in Intent helper (written as c.d.b.b.b.a.d.d.i):
// its debug logger (field a) and the sign-in Intent (method a). The Intent names the sign-in
// screen by the action below and carries the options; whoever answers it (a test, in practice)
// returns the account in the result data as GoogleSignInAccount describes.
package c.d.b.b.b.a.d.d;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.logging.Logger;

import java.util.ArrayList;

public final class i {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_ID_TOKEN_REQUESTED = "idTokenRequested";
    public static final String EXTRA_SCOPES = "scopes";

    /** Logger. */
    public static final Logger a = new Logger("GoogleSignInCommon");

    private i() {
    }

    /** The sign-in Intent for these options. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.scopes) {
            scopes.add(scope.uri);
        }
        intent.putStringArrayListExtra(EXTRA_SCOPES, scopes);
        intent.putExtra(EXTRA_ID_TOKEN_REQUESTED, options.idTokenRequested);
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        return intent;
    }
}
