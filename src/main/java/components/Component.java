package components;

import java.util.Collections;
import java.util.Set;

/**
 * A component: name a, provided types b, dependencies c, instantiation d, type e (0 a single
 * value, 1 a set member), factory f, published events g.
 */
public final class Component {
    public final String name;
    public final Set providedTypes;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Object factory;
    public final Set publishedEvents;

    public Component(String name, Set provided, Set dependencies, int instantiation, int type, Object factory, Set events) {
        this.name = name;
        this.providedTypes = Collections.unmodifiableSet(provided);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = Collections.unmodifiableSet(events);
    }

    @Override
    public String toString() {
        return "Component<" + java.util.Arrays.toString(this.providedTypes.toArray()) + ">{" + this.instantiation + ", type=" + this.type + ", deps=" + java.util.Arrays.toString(this.dependencies.toArray()) + "}";
    }
}
