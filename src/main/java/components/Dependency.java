package components;

/**
 * A component's dependency: the type a, b its kind (0 optional, 1 required, 2 a set), c its
 * injection (0 direct, 1 provider, 2 deferred).
 */
public final class Dependency {
    public final QualifiedType a;
    public final int b;
    public final int c;

    public Dependency(QualifiedType type, int kind, int injection) {
        if (type == null) {
            throw new NullPointerException("Null dependency anInterface.");
        }
        this.a = type;
        this.b = kind;
        this.c = injection;
    }

    /** A required, directly injected dependency. */
    public static Dependency a(Class type) {
        return new Dependency(QualifiedType.a(type), 1, 0);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Dependency)) {
            return false;
        }
        Dependency that = (Dependency) other;
        return this.a.equals(that.a) && this.b == that.b && this.c == that.c;
    }

    @Override
    public int hashCode() {
        return ((this.a.hashCode() ^ 1000003) * 1000003 ^ this.b) * 1000003 ^ this.c;
    }

    @Override
    public String toString() {
        String kind = this.b == 1 ? "required" : this.b == 0 ? "optional" : "set";
        String injection = this.c == 0 ? "direct" : this.c == 1 ? "provider" : "deferred";
        return "Dependency{anInterface=" + this.a + ", type=" + kind + ", injection=" + injection + "}";
    }
}
