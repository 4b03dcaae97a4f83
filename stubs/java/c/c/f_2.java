// Stand-in for Facebook Login's CallbackManager (written as c.c.f_2): routes activity results to
// the login callbacks. com.facebook.internal.d_2 is the implementation.
package c.c;

public interface f_2 {
}
