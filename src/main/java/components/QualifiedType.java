package components;

/**
 * A qualified type: the interface a component provides or needs, with an optional qualifier.
 */
public final class QualifiedType {
    public final Class a;
    public final Class b;

    public QualifiedType(Class qualifier, Class type) {
        this.a = qualifier;
        this.b = type;
    }

    public static QualifiedType a(Class type) {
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
