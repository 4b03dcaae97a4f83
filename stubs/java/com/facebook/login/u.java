// Stand-in for Facebook Login's LoginResult (written as com.facebook.login.u): the access token of
// a successful login (a) and the permissions granted (b).
package com.facebook.login;

import java.util.Set;

import c.c.a_2;

/**
 * No denied permissions are held, unlike the real LoginResult.
 */
public class u {

    /** The access token. */
    public final a_2 a;
    /** The granted permissions. */
    public final Set<String> b;

    public u(a_2 accessToken, Set<String> grantedPermissions) {
        this.a = accessToken;
        this.b = grantedPermissions;
    }
}
