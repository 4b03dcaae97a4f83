// Stand-in for Play Services' OnCompleteListener (written as c.d.b.b.k.c_2): called once with the
// finished task, whether it succeeded or failed.
package c.d.b.b.k;

public interface c_2<TResult> {

    /** onComplete. */
    void a(g_2<TResult> task);
}
