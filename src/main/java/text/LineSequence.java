/*
 * Lazily reads lines from the BufferedReader in c through an iterator that looks one line ahead:
 * hasNext reads and caches the next line, and next hands it over and clears the cache. Every
 * iterator wraps the same reader, so a second iterator continues from where the first stopped.
 */
package text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.sequences.Sequence;

/** A lazy sequence; kind 0 gives the lines of a BufferedReader, read as they are asked for. */
public final class LineSequence implements Sequence {
    public final int b;
    public final Object c;

    public LineSequence(int kind, Object source) {
        this.b = kind;
        this.c = source;
    }

    @Override
    public Iterator iterator() {
        final BufferedReader reader = (BufferedReader) this.c;
        return new Iterator() {
            private String next;
            private boolean done;

            @Override
            public boolean hasNext() {
                // Reads only when nothing is cached and the end has not been seen. Repeated
                // hasNext calls consume no lines, and nothing is read after readLine has returned
                // null.
                if (next == null && !done) {
                    try {
                        next = reader.readLine();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    if (next == null) {
                        done = true;
                    }
                }
                return next != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = next;
                next = null;
                return line;
            }
        };
    }
}
