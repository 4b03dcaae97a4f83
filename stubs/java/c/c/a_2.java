// Stand-in for Facebook's AccessToken (written as c.c.a_2): the token of a Facebook login (e) and
// whose it is. No Facebook server exists here: tokens are issued by the LoginManager stand-in
// (com.facebook.login.q) from the login result, and remembered in-process with the profile they
// were issued with, so the Firebase Auth stand-in can verify one (forToken) and read the profile
// (profile()), as Firebase asks Facebook.
package c.c;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class a_2 {

    private static final Map<String, a_2> ISSUED = new HashMap<>();
    private static a_2 current;

    /** The token string. */
    public final String e;
    public final String userId;
    public final Set<String> permissions;
    private final Map<String, Object> profile;

    private a_2(String token, String userId, Set<String> permissions, Map<String, Object> profile) {
        this.e = token;
        this.userId = userId;
        this.permissions = permissions;
        this.profile = profile;
    }

    /** Issues a token for a user with this profile ("id", "name", "email", "picture"). */
    public static a_2 issue(String token, String userId, Set<String> permissions, Map<String, Object> profile) {
        a_2 accessToken = new a_2(token, userId, Collections.unmodifiableSet(permissions),
                Collections.unmodifiableMap(new LinkedHashMap<>(profile)));
        synchronized (ISSUED) {
            ISSUED.put(token, accessToken);
        }
        return accessToken;
    }

    /** The token issued with this string, or null. */
    public static a_2 forToken(String token) {
        synchronized (ISSUED) {
            return token == null ? null : ISSUED.get(token);
        }
    }

    /** getCurrentAccessToken: the token of the last login, null after logOut. */
    public static synchronized a_2 getCurrentAccessToken() {
        return current;
    }

    /** setCurrentAccessToken. */
    public static synchronized void setCurrentAccessToken(a_2 token) {
        current = token;
    }

    /** The user's profile: "id", "name", "email", "picture". */
    public Map<String, Object> profile() {
        return profile;
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED permissions:" + permissions + "}";
    }
}
