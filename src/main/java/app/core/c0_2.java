package app.core;

import java.util.HashMap;

/**
 * The primitive registry's builder: constructors a by b0_2 key, wrappers b by primitive class.
 */
public final class c0_2 {
    public final HashMap a = new HashMap();
    public final HashMap b = new HashMap();
}
