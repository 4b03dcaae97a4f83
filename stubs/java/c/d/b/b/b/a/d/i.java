// Stand-in for the switch map the compiler made for GoogleSignInClient's implementation kinds
// (written as c.d.b.b.b.a.d.i): a[kind - 1] is the case LoginActivity switches on
// (1 fallback Intent, 2 Play services Intent, 3 no implementation).
package c.d.b.b.b.a.d;

public final class i {

    public static final int[] a = {1, 2, 3};

    private i() {
    }
}
