// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in Google user.
// No Google server exists here: the account is read from the data Intent the sign-in screen
// returns (onActivityResult, request 9001), from these String extras:
//   "email"   (EXTRA_EMAIL, required: without it the sign-in failed)
//   "name"    (EXTRA_NAME, display name)
//   "photo"   (EXTRA_PHOTO, photo URL, parsed to a Uri)
//   "id"      (EXTRA_ID, Google user id)
//   "idToken" (EXTRA_ID_TOKEN; when absent an opaque token is issued)
// Every ID token of an account read this way is remembered in-process, so the Firebase Auth
// stand-in can verify it (forIdToken) and learn the profile, as Firebase asks Google.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleSignInAccount {

    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PHOTO = "photo";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";

    private static final Map<String, GoogleSignInAccount> ISSUED = new HashMap<>();

    /** Google user id. */
    public final String b_4;
    /** ID token. */
    public final String c_4;
    /** Email. */
    public final String d;
    /** Display name. */
    public final String e;
    /** Photo URL, or null. */
    public final Uri f;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName, Uri photoUrl) {
        this.b_4 = id;
        this.c_4 = idToken;
        this.d = email;
        this.e = displayName;
        this.f = photoUrl;
    }

    /** The account in a sign-in result Intent, or null when the Intent holds none (no email). */
    public static GoogleSignInAccount fromResultData(Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra(EXTRA_EMAIL))) {
            return null;
        }
        String photo = data.getStringExtra(EXTRA_PHOTO);
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        if (TextUtils.isEmpty(idToken)) {
            // A token is issued even when no ID token was requested; the real account's ID token
            // is null unless the sign-in options asked for one.
            idToken = "google-id-token-" + UUID.randomUUID();
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getStringExtra(EXTRA_ID),
                idToken,
                data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_NAME),
                TextUtils.isEmpty(photo) ? null : Uri.parse(photo));
        synchronized (ISSUED) {
            ISSUED.put(idToken, account);
        }
        return account;
    }

    /** The account an ID token was issued to by this process's sign-in, or null. */
    public static GoogleSignInAccount forIdToken(String idToken) {
        synchronized (ISSUED) {
            return idToken == null ? null : ISSUED.get(idToken);
        }
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + b_4 + ", email=" + d + ", name=" + e + "}";
    }
}
