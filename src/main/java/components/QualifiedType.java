/*
 * Identifies a component type by its class plus a qualifier annotation class, and unqualified()
 * fills the qualifier with the Unqualified marker. Equality, hashing and toString all use the
 * qualifier and the type together.
 */
package components;

/**
 * A qualified type: the interface a component provides or needs, with an optional qualifier.
 */
public final class QualifiedType {
    public final Class qualifier;
    public final Class type;

    public QualifiedType(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static QualifiedType unqualified(Class type) {
        return new QualifiedType(Unqualified.class, type);
    }

    /** The marker of an unqualified type. */
    public @interface Unqualified {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QualifiedType)) {
            return false;
        }
        QualifiedType that = (QualifiedType) other;
        // Two instances with the same type but different qualifiers are different keys.
        return this.type.equals(that.type) && this.qualifier.equals(that.qualifier);
    }

    @Override
    public int hashCode() {
        return this.type.hashCode() * 1000003 ^ this.qualifier.hashCode();
    }

    @Override
    public String toString() {
        // Unqualified types print as the bare class name, such as java.lang.String, and qualified
        // ones as "@" plus the qualifier's name, a space and the type's name.
        if (this.qualifier == Unqualified.class) {
            return this.type.getName();
        }
        return "@" + this.qualifier.getName() + " " + this.type.getName();
    }
}
