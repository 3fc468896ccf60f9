package collection;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

/** Wraps a sequence so that it can be iterated only once. */
public final class OnceOnlySequence implements Sequence {
    private final AtomicReference a;

    public OnceOnlySequence(Sequence sequence) {
        this.a = new AtomicReference(sequence);
    }

    @Override
    public Iterator iterator() {
        Sequence sequence = (Sequence) this.a.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
