package components;

import java.util.Collections;
import java.util.Set;

/**
 * A component: name a, provided types b, dependencies c, instantiation d, type e (0 a single
 * value, 1 a set member), factory f, published events g.
 */
public final class Component {
    public final String a;
    public final Set b;
    public final Set c;
    public final int d;
    public final int e;
    public final Object f;
    public final Set g;

    public Component(String name, Set provided, Set dependencies, int instantiation, int type, Object factory, Set events) {
        this.a = name;
        this.b = Collections.unmodifiableSet(provided);
        this.c = Collections.unmodifiableSet(dependencies);
        this.d = instantiation;
        this.e = type;
        this.f = factory;
        this.g = Collections.unmodifiableSet(events);
    }

    @Override
    public String toString() {
        return "Component<" + java.util.Arrays.toString(this.b.toArray()) + ">{" + this.d + ", type=" + this.e + ", deps=" + java.util.Arrays.toString(this.c.toArray()) + "}";
    }
}
