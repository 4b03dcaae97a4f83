// Stand-in for Google Sign-In's GoogleSignInApi implementation (written as c.d.b.b.b.a.d.d.g_2,
// reached as Auth.f): reads a sign-in result Intent, and signs out.
package c.d.b.b.b.a.d.d;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import c.d.b.b.b.a.d.c_2;

public class g_2 {

    /**
     * getSignInResultFromIntent: success with the account in the Intent's extras (see
     * GoogleSignInAccount for their names); SIGN_IN_CANCELLED when there is no Intent,
     * SIGN_IN_FAILED when it holds no account.
     */
    public c_2 a(Intent data) {
        if (data == null) {
            return new c_2(null, new Status(Status.SIGN_IN_CANCELLED, "no result data"));
        }
        GoogleSignInAccount account = GoogleSignInAccount.fromResultData(data);
        if (account == null) {
            return new c_2(null, new Status(Status.SIGN_IN_FAILED, "no account in result data"));
        }
        return new c_2(account, new Status(Status.SUCCESS, null));
    }

    /** signOut: nothing is held for the account here, so it succeeds; the callback gets SUCCESS. */
    public PendingResult<Status> b(GoogleApiClient client) {
        // Stores nothing, so clears nothing; real sign-out forgets the signed-in account.
        return new PendingResult<>(new Status(Status.SUCCESS, null));
    }
}
