package helpers;

/**
 * Small string helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
