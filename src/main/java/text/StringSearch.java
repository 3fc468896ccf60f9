package text;

/** String helpers (Kotlin's StringsKt). */
public final class StringSearch {
    private StringSearch() {}

    /** Index of the first of chars at or after start, or -1. */
    public static int E(CharSequence text, char[] chars, int start, boolean ignoreCase) {
        for (int i = Math.max(start, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            for (char x : chars) {
                if (c == x || (ignoreCase && Character.toLowerCase(c) == Character.toLowerCase(x))) return i;
            }
        }
        return -1;
    }

    /** Whether text contains the char. */
    public static boolean A(CharSequence text, char c) {
        return E(text, new char[] {c}, 0, false) >= 0;
    }

    /** The text without leading and trailing whitespace. */
    public static String H(String text) {
        return text.strip();
    }
}
