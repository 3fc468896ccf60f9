package text;

/**
 * Turns a process's output into a short message a person can read: terminal colour codes and
 * control characters go, runs of blank space fold to one space, and the text is cut at 500
 * characters.
 */
public final class LogSanitizer {

    private LogSanitizer() {
    }

    public static String sanitize(String output) {
        String text = output.replaceAll("\u001B\\[[0-9;]*[A-Za-z]", "")
                .replaceAll("[\\p{Cntrl}&&[^\\n\\t]]", "")
                .replaceAll("\\s+", " ")
                .trim();
        return text.length() > 500 ? text.substring(0, 500) : text;
    }
}
