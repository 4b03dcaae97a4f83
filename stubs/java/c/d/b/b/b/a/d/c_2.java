// Stand-in for Google Sign-In's GoogleSignInResult (written as c.d.b.b.b.a.d.c_2): the status of a
// sign-in and, when it succeeded, the account.
package c.d.b.b.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import c.d.b.b.d.n.i;

public class c_2 implements i {

    /** Status. */
    public final Status a;
    /** The account, or null when the sign-in failed. */
    public final GoogleSignInAccount b;

    public c_2(GoogleSignInAccount account, Status status) {
        this.b = account;
        this.a = status;
    }
}
