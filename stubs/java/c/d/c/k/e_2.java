// Stand-in for Firebase Auth's FacebookAuthCredential (written as c.d.c.k.e_2): a Facebook access
// token. Valid when the Facebook Login stand-in in this process issued it (c.c.a_2.forToken); the
// profile is the one it was issued with.
package c.d.c.k;

import android.text.TextUtils;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthException;

import java.util.Map;

import c.c.a_2;

public class e_2 extends AuthCredential {

    public final String accessToken;

    public e_2(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("Must specify an accessToken.");
        }
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return "facebook.com";
    }

    @Override
    public Map<String, Object> verify() throws FirebaseAuthException {
        a_2 token = a_2.forToken(accessToken);
        if (token == null) {
            throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired.");
        }
        return token.profile();
    }
}
