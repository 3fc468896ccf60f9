package m4;

import java.security.GeneralSecurityException;

/**
 * Failure helpers: i fails a null check, o a security check, q a conflicting registration.
 * The security failures are GeneralSecurityException, thrown without a throws clause.
 */
public final class a_2 {
    private a_2() {
    }

    public static void i(String message) {
        throw new NullPointerException(message);
    }

    public static void o(String message) {
        a_2.<RuntimeException>sneaky(new GeneralSecurityException(message));
    }

    public static void q(Object key, String message) {
        a_2.<RuntimeException>sneaky(new GeneralSecurityException(message + key));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneaky(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
