package components;

import java.util.HashSet;
import java.util.Set;

/**
 * A node of the component graph: component a, the nodes it depends on b, its dependents c.
 */
public final class ComponentNode {
    public final Component a;
    public final Set b = new HashSet();
    public final Set c = new HashSet();

    public ComponentNode(Component component) {
        this.a = component;
    }
}
