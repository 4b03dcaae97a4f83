// Stand-in for Play Services' Result (written as c.d.b.b.d.n.i): what a PendingResult delivers.
// Status implements it.
package c.d.b.b.d.n;

public interface i {
}
