/*
 * Each call appends to the given builder and returns its whole text, so a reused builder
 * accumulates: after newBuilder("a"), joinPath with "x" gives "ax", then with "y" gives "axy".
 */
package app.text;

/**
 * Plain concatenation, with no separator added.
 */
public class Strings {
    public static String joinPath(StringBuilder builder, String part) {
        return builder.append(part).toString();
    }

    public static String joinPaths(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
