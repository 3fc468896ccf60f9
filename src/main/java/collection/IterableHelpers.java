package collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collection helpers: distinct, first or null, join to string, to set.
 */
public final class IterableHelpers {
    private IterableHelpers() {
    }

    /** The distinct elements, in first-seen order. */
    public static List distinct(Iterable iterable) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object element : iterable) {
            set.add(element);
        }
        return new ArrayList(set);
    }

    /** The first element, or null when there is none. */
    public static Object firstOrNull(Iterable iterable) {
        Iterator it = iterable.iterator();
        return it.hasNext() ? it.next() : null;
    }

    /**
     * Joins the elements' strings with the separator, between prefix and postfix (empty when
     * null). The transform and mask arguments are taken for the callers' shape; a null transform
     * uses each element's string.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int mask) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix == null ? "" : prefix);
        boolean first = true;
        for (Object element : iterable) {
            if (!first) {
                sb.append(separator == null ? ", " : separator);
            }
            first = false;
            sb.append(String.valueOf(element));
        }
        sb.append(postfix == null ? "" : postfix);
        return sb.toString();
    }

    /** The elements as an insertion-ordered set. */
    public static Set toSet(Iterable iterable) {
        LinkedHashSet set = new LinkedHashSet();
        if (iterable != null) {
            for (Object element : iterable) {
                set.add(element);
            }
        }
        return set;
    }
}
