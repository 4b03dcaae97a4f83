// Stand-in for Play Services' Api: names an API a GoogleApiClient is built with (Auth.e, the
// Google sign-in API).
package com.google.android.gms.common.api;

public final class Api {

    public final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
