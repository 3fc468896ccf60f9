package app.core;

/**
 * A primitive constructor: builds primitives of class b from keys of class a.
 */
public class PrimitiveConstructor {
    public final Class a;
    public final Class b;

    public PrimitiveConstructor(Class keyClass, Class primitiveClass) {
        this.a = keyClass;
        this.b = primitiveClass;
    }
}
