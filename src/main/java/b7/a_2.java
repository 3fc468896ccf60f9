package b7;

import java.util.LinkedHashSet;
import java.util.Set;

/** Collection builders. */
public final class a_2 {
    private a_2() {
    }

    /** A set of the given elements, in their order, duplicates dropped. */
    public static Set G(Object[] elements) {
        LinkedHashSet set = new LinkedHashSet(Math.max(16, (int) (elements.length / 0.75f) + 1));
        for (Object element : elements) {
            set.add(element);
        }
        return set;
    }
}
