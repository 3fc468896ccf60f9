package app.core;

/**
 * A primitive constructor: builds primitives of class b from keys of class a.
 */
public class y_2 {
    public final Class a;
    public final Class b;

    public y_2(Class keyClass, Class primitiveClass) {
        this.a = keyClass;
        this.b = primitiveClass;
    }
}
