package p3;

/**
 * A component's dependency: the type a, b its kind (0 optional, 1 required, 2 a set), c its
 * injection (0 direct, 1 provider, 2 deferred).
 */
public final class i_2 {
    public final q_2 a;
    public final int b;
    public final int c;

    public i_2(q_2 type, int kind, int injection) {
        if (type == null) {
            throw new NullPointerException("Null dependency anInterface.");
        }
        this.a = type;
        this.b = kind;
        this.c = injection;
    }

    /** A required, directly injected dependency. */
    public static i_2 a(Class type) {
        return new i_2(q_2.a(type), 1, 0);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof i_2)) {
            return false;
        }
        i_2 that = (i_2) other;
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
