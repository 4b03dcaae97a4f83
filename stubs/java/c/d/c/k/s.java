// Stand-in for Firebase Auth's GoogleAuthCredential (written as c.d.c.k.s): a Google ID token
// and/or access token. Valid when the Google Sign-In stand-in in this process issued the ID token
// (GoogleSignInAccount.forIdToken); the profile is that account's.
package c.d.c.k;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthException;

import java.util.LinkedHashMap;
import java.util.Map;

public class s extends AuthCredential {

    public final String idToken;
    public final String accessToken;

    public s(String idToken, String accessToken) {
        if (TextUtils.isEmpty(idToken) && TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return "google.com";
    }

    @Override
    public Map<String, Object> verify() throws FirebaseAuthException {
        GoogleSignInAccount account = GoogleSignInAccount.forIdToken(idToken);
        if (account == null) {
            throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired.");
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", account.b_4);
        profile.put("email", account.d);
        profile.put("name", account.e);
        profile.put("picture", account.f == null ? null : account.f.toString());
        return profile;
    }
}
