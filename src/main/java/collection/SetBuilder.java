package collection;

import java.util.LinkedHashSet;
import java.util.Set;

/** Collection builders. */
public final class SetBuilder {
    private SetBuilder() {
    }

    /** A set of the given elements, in their order, duplicates dropped. */
    public static Set setOf(Object[] elements) {
        LinkedHashSet set = new LinkedHashSet(Math.max(16, (int) (elements.length / 0.75f) + 1));
        for (Object element : elements) {
            set.add(element);
        }
        return set;
    }
}
