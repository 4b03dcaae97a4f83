// Stand-in for Firebase Auth's FirebaseAuth: signs in with a provider credential. No Firebase
// server is contacted: the credential is verified against the provider stand-in in this process,
// and the task (c.d.b.b.k.g_2) completes with a c.d.c.k.b0.x holding a user with that profile, or
// fails with a FirebaseAuthException. Completion listeners run on the main looper.
package com.google.firebase.auth;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import c.d.b.b.k.g_2;
import c.d.c.k.b0.x;
import c.d.c.k.b0.z;
import c.d.c.k.c_2;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** signInWithCredential. */
    public g_2<c_2> a(AuthCredential credential) {
        g_2<c_2> task = new g_2<>();
        Map<String, Object> profile;
        try {
            profile = credential.verify();
        } catch (FirebaseAuthException e) {
            task.setException(e);
            return task;
        }
        String provider = credential.getProvider();
        Object subject = profile.get("id") != null ? profile.get("id") : profile.get("email");
        // Same provider and id (else email) always give the same uid; a real uid is
        // server-assigned.
        String uid = UUID.nameUUIDFromBytes((provider + ":" + subject).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
        z info = new z(uid, provider, asString(profile.get("name")), asString(profile.get("picture")),
                asString(profile.get("email")));
        FirebaseUser user = new FirebaseUser(info);
        task.setResult(new x(user, new AdditionalUserInfo(provider,
                Collections.unmodifiableMap(new LinkedHashMap<>(profile)))));
        return task;
    }

    private static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
