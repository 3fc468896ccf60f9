/*
 * Value key that pairs a key class with a primitive class, so hash-based lookups such as the
 * builder's constructor map match on both classes at once.
 */
package app.core;

import java.util.Objects;

/**
 * The key of a primitive constructor: its key class a and primitive class b.
 */
public final class PrimitiveConstructorIndex {
    public final Class keyClass;
    public final Class primitiveClass;

    public PrimitiveConstructorIndex(Class keyClass, Class primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        // Any other type, null included, is unequal; equal keys need both classes to match.
        if (!(other instanceof PrimitiveConstructorIndex)) {
            return false;
        }
        PrimitiveConstructorIndex that = (PrimitiveConstructorIndex) other;
        return this.keyClass.equals(that.keyClass) && this.primitiveClass.equals(that.primitiveClass);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, so equal keys land in the same
        // bucket.
        return Objects.hash(this.keyClass, this.primitiveClass);
    }

    @Override
    public String toString() {
        // Uses simple names, e.g. classes Foo and Bar give "Foo with primitive type: Bar".
        return this.keyClass.getSimpleName() + " with primitive type: " + this.primitiveClass.getSimpleName();
    }
}
