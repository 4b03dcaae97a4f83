// Stand-in for Play Services' PendingResult: a result that arrives later. The stand-in ones are
// already decided when made; the callback receives the result on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import c.d.b.b.d.n.i;
import c.d.b.b.d.n.j;

public final class PendingResult<R extends i> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** setResultCallback. */
    public void a(final j<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
