// Stand-in for Play Services' Status: the outcome of a Google API call (code 0 is success).
package com.google.android.gms.common.api;

import c.d.b.b.d.n.i;

public final class Status implements i {

    public static final int SUCCESS = 0;
    /** SIGN_IN_FAILED in the real library's status codes. */
    public static final int SIGN_IN_FAILED = 12500;
    /** SIGN_IN_CANCELLED in the real library's status codes. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** isSuccess. */
    public boolean f() {
        // Negative codes fail here, unlike the real isSuccess.
        return code == SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + ", resolution=null, message=" + message + "}";
    }
}
