// Stand-in for Play Services' Task (written as c.d.b.b.k.g_2): the result of an asynchronous call.
// The stand-in services complete it with setResult / setException (the part a
// TaskCompletionSource plays in the real library); completion listeners then run on the main
// looper, each once, whether they were added before or after completion.
package c.d.b.b.k;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class g_2<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<c_2<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** addOnCompleteListener(Activity, listener). The activity is only the listener's scope here. */
    public g_2<TResult> a(Activity activity, c_2<TResult> listener) {
        // Play services drops an activity-scoped listener when that activity stops; this stub
        // keeps it and still calls it.
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        post(listener);
        return this;
    }

    /** isSuccessful: completed without an exception. */
    public synchronized boolean d() {
        return complete && exception == null;
    }

    /** getException: the failure, or null. */
    public synchronized Exception a() {
        return exception;
    }

    /** getResult: the result; throws the failure wrapped, like the real task, when it failed. */
    public synchronized TResult b() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** Completes the task successfully; the listeners run on the main looper. */
    public void setResult(TResult value) {
        finish(value, null);
    }

    /** Completes the task with a failure; the listeners run on the main looper. */
    public void setException(Exception error) {
        finish(null, error);
    }

    private void finish(TResult value, Exception error) {
        List<c_2<TResult>> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (c_2<TResult> listener : toRun) {
            post(listener);
        }
    }

    private void post(final c_2<TResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(g_2.this);
            }
        });
    }
}
