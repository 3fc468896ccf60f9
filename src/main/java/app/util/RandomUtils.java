package app.util;

import java.security.SecureRandom;

/** Random credential helpers. */
public final class RandomUtils {
    private RandomUtils() {}

    /** 16 random bytes as a lowercase hex string (a credential for a SOCKS inbound). */
    public static String randomBytes(SecureRandom rng) {
        byte[] b = new byte[16];
        rng.nextBytes(b);
        StringBuilder sb = new StringBuilder(32);
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
