package p3;

/**
 * A graph key: the type a, and whether it is a set b.
 */
public final class h_2 {
    public final q_2 a;
    public final boolean b;

    public h_2(q_2 type, boolean set) {
        this.a = type;
        this.b = set;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof h_2)) {
            return false;
        }
        h_2 that = (h_2) other;
        return this.a.equals(that.a) && this.b == that.b;
    }

    @Override
    public int hashCode() {
        return ((this.a.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.b).hashCode();
    }
}
