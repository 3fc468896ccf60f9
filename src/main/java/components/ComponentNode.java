package components;

import java.util.HashSet;
import java.util.Set;

/**
 * A node of the component graph: component a, the nodes it depends on b, its dependents c.
 */
public final class ComponentNode {
    public final Component component;
    public final Set dependencies = new HashSet();
    public final Set dependents = new HashSet();

    public ComponentNode(Component component) {
        this.component = component;
    }
}
