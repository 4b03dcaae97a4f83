// Stand-in for Firebase Auth's user info record (written as c.d.c.k.b0.z): a user's id and
// profile. The photo is kept as a URL string (d); e is its parsed Uri, filled in lazily by the
// caller (LoginActivity), so it starts null.
package c.d.c.k.b0;

import android.net.Uri;

public class z {

    /** Firebase user id. */
    public final String a;
    /** Provider id. */
    public final String b;
    /** Display name. */
    public String c;
    /** Photo URL. */
    public String d;
    /** Photo Uri, parsed from d on demand. */
    public Uri e;
    /** Email. */
    public String f;

    public z(String uid, String providerId, String displayName, String photoUrl, String email) {
        this.a = uid;
        this.b = providerId;
        this.c = displayName;
        this.d = photoUrl;
        this.f = email;
    }

    @Override
    public String toString() {
        return "uid=" + a + ", provider=" + b + ", name=" + c + ", email=" + f + ", photo=" + d;
    }
}
