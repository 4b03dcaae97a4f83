// Stand-in for Firebase Auth's signed-in user (the FirebaseUser implementation an AuthResult
// holds as field a): its profile is in b_4.
package com.google.firebase.auth;

import c.d.c.k.b0.z;

public class FirebaseUser {

    /** The user's profile. */
    public final z b_4;

    public FirebaseUser(z info) {
        this.b_4 = info;
    }

    @Override
    public String toString() {
        return "FirebaseUser{" + b_4 + "}";
    }
}
