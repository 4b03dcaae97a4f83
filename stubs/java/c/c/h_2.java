// Stand-in for Facebook Login's FacebookCallback (written as c.c.h_2): told how a login ended.
// Every method has an empty default, so a callback overrides only what it handles:
//   a(T result)                onSuccess (T is com.facebook.login.u, the LoginResult)
//   a()                        onCancel
//   a(FacebookException error) onError
package c.c;

import com.facebook.FacebookException;

/**
 * Facebook's own methods have no defaults.
 */
public interface h_2<T> {

    /** onSuccess. */
    default void a(T result) {
    }

    /** onCancel. */
    default void a() {
    }

    /** onError. */
    default void a(FacebookException error) {
    }
}
