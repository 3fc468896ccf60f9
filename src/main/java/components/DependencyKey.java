/*
 * Pairs a QualifiedType with a set flag, so one type can key two graph entries: a single binding
 * and a set binding.
 */
package components;

/**
 * A graph key: the type a, and whether it is a set b.
 */
public final class DependencyKey {
    public final QualifiedType type;
    public final boolean isSet;

    public DependencyKey(QualifiedType type, boolean set) {
        this.type = type;
        this.isSet = set;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DependencyKey)) {
            return false;
        }
        DependencyKey that = (DependencyKey) other;
        // Keys with the same type but different isSet values stay distinct in maps and sets.
        return this.type.equals(that.type) && this.isSet == that.isSet;
    }

    @Override
    public int hashCode() {
        return ((this.type.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.isSet).hashCode();
    }
}
