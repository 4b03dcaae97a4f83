// Stand-in for Firebase Auth's AuthResult implementation (written as c.d.c.k.b0.x): the signed-in
// user (a) and the provider's profile of them (b_4).
package c.d.c.k.b0;

import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.FirebaseUser;

import c.d.c.k.c_2;

public class x implements c_2 {

    /** The user. */
    public final FirebaseUser a;
    /** Additional user info. */
    public final AdditionalUserInfo b_4;

    public x(FirebaseUser user, AdditionalUserInfo info) {
        this.a = user;
        this.b_4 = info;
    }
}
