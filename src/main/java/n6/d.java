package n6;

/** A class reference backed by a Java class. */
public final class d implements e_2 {
    private final Class b;

    public d(Class javaClass) {
        this.b = javaClass;
    }

    /** The Java class. */
    public Class a() {
        return this.b;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d && ((d) other).b.equals(this.b);
    }

    @Override
    public int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public String toString() {
        return this.b.toString() + " (Kotlin reflection is not available)";
    }
}
