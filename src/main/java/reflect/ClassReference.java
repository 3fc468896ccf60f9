/*
 * Wraps a Java class so it can stand as a KotlinClass, taking equality, hashing and text from the
 * wrapped class.
 */
package reflect;

/** A class reference backed by a Java class. */
public final class ClassReference implements KotlinClass {
    private final Class b;

    public ClassReference(Class javaClass) {
        this.b = javaClass;
    }

    /** The Java class. */
    public Class a() {
        return this.b;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when both wrap equal classes; a null class here would throw.
        return other instanceof ClassReference && ((ClassReference) other).b.equals(this.b);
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
