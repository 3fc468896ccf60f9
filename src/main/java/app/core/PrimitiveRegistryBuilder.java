package app.core;

import java.util.HashMap;

/**
 * The primitive registry's builder: constructors a by PrimitiveConstructorIndex key, wrappers b by primitive class.
 */
public final class PrimitiveRegistryBuilder {
    public final HashMap a = new HashMap();
    public final HashMap b = new HashMap();
}
