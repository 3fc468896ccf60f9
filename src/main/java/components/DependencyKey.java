package components;

/**
 * A graph key: the type a, and whether it is a set b.
 */
public final class DependencyKey {
    public final QualifiedType a;
    public final boolean b;

    public DependencyKey(QualifiedType type, boolean set) {
        this.a = type;
        this.b = set;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DependencyKey)) {
            return false;
        }
        DependencyKey that = (DependencyKey) other;
        return this.a.equals(that.a) && this.b == that.b;
    }

    @Override
    public int hashCode() {
        return ((this.a.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.b).hashCode();
    }
}
