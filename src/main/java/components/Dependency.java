/*
 * Value describing one dependency of a component, compared by type, kind and injection mode so
 * that equal dependencies collapse in sets.
 */
package components;

/**
 * A component's dependency: the type a, b its kind (0 optional, 1 required, 2 a set), c its
 * injection (0 direct, 1 provider, 2 deferred).
 */
public final class Dependency {
    public final QualifiedType type;
    public final int kind;
    public final int injection;

    public Dependency(QualifiedType type, int kind, int injection) {
        if (type == null) {
            // A null type is rejected at construction, so equals and hashCode can call it safely.
            throw new NullPointerException("Null dependency anInterface.");
        }
        this.type = type;
        this.kind = kind;
        this.injection = injection;
    }

    /** A required, directly injected dependency. */
    public static Dependency required(Class type) {
        // Unqualified type, kind 1 (required), injection 0 (direct).
        return new Dependency(QualifiedType.unqualified(type), 1, 0);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Dependency)) {
            return false;
        }
        Dependency that = (Dependency) other;
        return this.type.equals(that.type) && this.kind == that.kind && this.injection == that.injection;
    }

    @Override
    public int hashCode() {
        // Mixes all three fields that equals compares, using the multiplier 1000003.
        return ((this.type.hashCode() ^ 1000003) * 1000003 ^ this.kind) * 1000003 ^ this.injection;
    }

    @Override
    public String toString() {
        // Any kind besides 1 and 0 prints as "set", and any injection besides 0 and 1 as
        // "deferred".
        String kind = this.kind == 1 ? "required" : this.kind == 0 ? "optional" : "set";
        String injection = this.injection == 0 ? "direct" : this.injection == 1 ? "provider" : "deferred";
        return "Dependency{anInterface=" + this.type + ", type=" + kind + ", injection=" + injection + "}";
    }
}
