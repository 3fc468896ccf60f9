/*
 * Immutable holder of two values with value-based equality: two pairs are equal when both parts
 * are equal by Objects.equals, null parts included.
 */
package utils;

import java.io.Serializable;

// A pair of two values (Kotlin's Pair): c is the first, d the second.
public final class Pair implements Serializable {
    public final Object c;
    public final Object d;

    public Pair(Object first, Object second) {
        this.c = first;
        this.d = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pair)) return false;
        Pair other = (Pair) o;
        return java.util.Objects.equals(c, other.c) && java.util.Objects.equals(d, other.d);
    }

    @Override
    public int hashCode() {
        // Agrees with equals. For example, parts hashing to 2 and 3 give 2*31+3 = 65, and a null
        // part counts as 0.
        return java.util.Objects.hashCode(c) * 31 + java.util.Objects.hashCode(d);
    }

    @Override
    public String toString() {
        return "(" + c + ", " + d + ")";
    }
}
