package p3;

import java.util.HashSet;
import java.util.Set;

/**
 * A node of the component graph: component a, the nodes it depends on b, its dependents c.
 */
public final class g_2 {
    public final b_2 a;
    public final Set b = new HashSet();
    public final Set c = new HashSet();

    public g_2(b_2 component) {
        this.a = component;
    }
}
