package crypto;

/**
 * The FIPS gate: isCompatible(1) says whether an algorithm that needs no FIPS module may run. FIPS mode is
 * off unless the system property "tink.fips" is "true", and then no BoringCrypto is available.
 */
public final class FipsGate {
    private FipsGate() {
    }

    public static boolean isCompatible(int compatibility) {
        boolean fipsOnly = Boolean.getBoolean("tink.fips");
        return !fipsOnly;
    }
}
