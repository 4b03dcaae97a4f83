// Stand-in for Play Services' ResultCallback (written as c.d.b.b.d.n.j, used raw by HomeActivity):
// receives the result of a PendingResult.
package c.d.b.b.d.n;

public interface j<R extends i> {

    /** onResult. */
    void a(R result);
}
