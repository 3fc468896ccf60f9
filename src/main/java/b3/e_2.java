package b3;

/**
 * A key variant, named by a.
 */
public final class e_2 {
    public static final e_2 b = new e_2("TINK");
    public static final e_2 c = new e_2("NO_PREFIX");
    public final String a;

    public e_2(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return this.a;
    }
}
