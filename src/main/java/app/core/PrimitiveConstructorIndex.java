package app.core;

import java.util.Objects;

/**
 * The key of a primitive constructor: its key class a and primitive class b.
 */
public final class PrimitiveConstructorIndex {
    public final Class a;
    public final Class b;

    public PrimitiveConstructorIndex(Class keyClass, Class primitiveClass) {
        this.a = keyClass;
        this.b = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PrimitiveConstructorIndex)) {
            return false;
        }
        PrimitiveConstructorIndex that = (PrimitiveConstructorIndex) other;
        return this.a.equals(that.a) && this.b.equals(that.b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.a, this.b);
    }

    @Override
    public String toString() {
        return this.a.getSimpleName() + " with primitive type: " + this.b.getSimpleName();
    }
}
