// Stand-in for Google's Preconditions (written as b.t.v in LoginActivity): the three argument
// checks LoginActivity makes while building its Google sign-in options.
package b.t;

import android.text.TextUtils;

public final class v {

    private v() {
    }

    /** checkNotEmpty: the string itself, or IllegalArgumentException when null or empty. */
    public static String c(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /** checkArgument: IllegalArgumentException carrying the message when the condition is false. */
    public static void a(boolean condition, Object errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /** checkNotNull: the reference itself, or NullPointerException when null. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
