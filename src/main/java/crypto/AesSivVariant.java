/*
 * Names a key variant. TINK and NO_PREFIX are shared instances, and since equals is not
 * overridden, variants compare by identity.
 */
package crypto;

/**
 * A key variant, named by a.
 */
public final class AesSivVariant {
    public static final AesSivVariant TINK = new AesSivVariant("TINK");
    public static final AesSivVariant NO_PREFIX = new AesSivVariant("NO_PREFIX");
    public final String name;

    public AesSivVariant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
