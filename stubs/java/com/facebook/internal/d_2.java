// Stand-in for Facebook's CallbackManagerImpl (written as com.facebook.internal.d_2): the
// callbacks for activity results, by request code (field a), plus process-wide static ones
// (looked up with the static a(Integer)).
package com.facebook.internal;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import c.c.f_2;

public final class d_2 implements f_2 {

    private static final Map<Integer, a_2> STATIC_CALLBACKS = new HashMap<>();

    /** Callbacks by request code. */
    public final Map<Integer, a_2> a = new HashMap<>();

    public d_2() {
    }

    /** The static callback registered for a request code, or null. */
    public static synchronized a_2 a(Integer requestCode) {
        return STATIC_CALLBACKS.get(requestCode);
    }

    /** registerStaticCallback. */
    public static synchronized void registerStaticCallback(int requestCode, a_2 callback) {
        STATIC_CALLBACKS.put(requestCode, callback);
    }

    /** Callback: handles the result of the request it was registered for. */
    public interface a_2 {

        /** onActivityResult; true when the result was handled. */
        boolean a(int resultCode, Intent data);
    }
}
