// Stand-in for Firebase Auth's AuthCredential: a sign-in credential from an identity provider
// (c.d.c.k.s for Google, c.d.c.k.e_2 for Facebook). No server is asked: verify() checks the
// credential against what the provider stand-in in this process issued and returns the profile.
package com.google.firebase.auth;

import java.util.Map;

public abstract class AuthCredential {

    /** The provider id, "google.com" or "facebook.com". */
    public abstract String getProvider();

    /**
     * The profile of the user the credential belongs to (keys "id", "email", "name", "picture";
     * a value may be null), or FirebaseAuthException when the provider never issued it.
     */
    public abstract Map<String, Object> verify() throws FirebaseAuthException;
}
