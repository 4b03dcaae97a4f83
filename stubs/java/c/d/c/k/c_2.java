// Stand-in for Firebase Auth's AuthResult (written as c.d.c.k.c_2): what a sign-in task yields.
// c.d.c.k.b0.x implements it.
package c.d.c.k;

public interface c_2 {
}
