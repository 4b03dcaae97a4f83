// Stand-in for Firebase Auth's FirebaseAuthException: why a sign-in failed (an error code such as
// ERROR_INVALID_CREDENTIAL and a message).
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {

    public final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
