// Stand-in for Firebase Auth's AdditionalUserInfo (the implementation an AuthResult holds as
// field b_4): the identity provider's profile of the user, as a map (c_4).
package com.google.firebase.auth;

import java.util.Map;

public class AdditionalUserInfo {

    /** The provider, "google.com" or "facebook.com". */
    public final String a;
    /** The profile: "id", "email", "name", "picture". */
    public final Map<String, Object> c_4;

    public AdditionalUserInfo(String providerId, Map<String, Object> profile) {
        this.a = providerId;
        this.c_4 = profile;
    }
}
