package s6;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character sets used for wire text: a is UTF-8, b is US-ASCII (host and DNS names). */
public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
    public static final Charset b = StandardCharsets.US_ASCII;

    private a_2() {
    }
}
