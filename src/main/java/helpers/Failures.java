package helpers;

import java.security.GeneralSecurityException;

/**
 * Failure helpers: i fails a null check, o a security check, q a conflicting registration.
 * The security failures are GeneralSecurityException, thrown without a throws clause.
 */
public final class Failures {
    private Failures() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwGeneralSecurity(String message) {
        Failures.<RuntimeException>sneaky(new GeneralSecurityException(message));
    }

    public static void throwConflictingRegistration(Object key, String message) {
        Failures.<RuntimeException>sneaky(new GeneralSecurityException(message + key));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneaky(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
