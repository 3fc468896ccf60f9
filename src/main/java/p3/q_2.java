package p3;

/**
 * A qualified type: the interface a component provides or needs, with an optional qualifier.
 */
public final class q_2 {
    public final Class a;
    public final Class b;

    public q_2(Class qualifier, Class type) {
        this.a = qualifier;
        this.b = type;
    }

    public static q_2 a(Class type) {
        return new q_2(Unqualified.class, type);
    }

    /** The marker of an unqualified type. */
    public @interface Unqualified {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof q_2)) {
            return false;
        }
        q_2 that = (q_2) other;
        return this.b.equals(that.b) && this.a.equals(that.a);
    }

    @Override
    public int hashCode() {
        return this.b.hashCode() * 1000003 ^ this.a.hashCode();
    }

    @Override
    public String toString() {
        if (this.a == Unqualified.class) {
            return this.b.getName();
        }
        return "@" + this.a.getName() + " " + this.b.getName();
    }
}
