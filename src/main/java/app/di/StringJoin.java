package app.di;

/**
 * Joins a message around an int, as Kotlin string templates compile to.
 */
public final class StringJoin {
    private StringJoin() {
    }

    public static String join(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
