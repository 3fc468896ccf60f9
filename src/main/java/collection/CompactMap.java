package collection;

import java.util.LinkedHashMap;

/**
 * A small insertion-ordered map; the int is the initial capacity.
 */
public final class CompactMap<K, V> extends LinkedHashMap<K, V> {
    public CompactMap(int capacity) {
        super(Math.max(capacity, 0));
    }
}
