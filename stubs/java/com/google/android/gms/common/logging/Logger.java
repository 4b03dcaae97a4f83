// Stand-in for Play Services' Logger: the sign-in helper's debug log (c.d.b.b.b.a.d.d.i.a).
package com.google.android.gms.common.logging;

import android.util.Log;

public final class Logger {

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /** d(message). */
    public void a(String message) {
        Log.d(tag, message);
    }
}
