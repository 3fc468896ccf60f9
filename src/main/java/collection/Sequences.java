package collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

/** Sequence helpers. */
public final class Sequences {
    private Sequences() {
    }

    /** A sequence over an iterator, usable once. */
    public static Sequence D(final Iterator iterator) {
        return new OnceOnlySequence(new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }

    /** All the elements of a sequence, in a new list. */
    public static List E(Sequence sequence) {
        ArrayList list = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return list;
    }
}
