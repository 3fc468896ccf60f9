package crypto;

/**
 * A key variant, named by a.
 */
public final class AesSivVariant {
    public static final AesSivVariant b = new AesSivVariant("TINK");
    public static final AesSivVariant c = new AesSivVariant("NO_PREFIX");
    public final String a;

    public AesSivVariant(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return this.a;
    }
}
