package d6;

import java.io.Serializable;

// A pair of two values (Kotlin's Pair): c is the first, d the second.
public final class d implements Serializable {
    public final Object c;
    public final Object d;

    public d(Object first, Object second) {
        this.c = first;
        this.d = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof d)) return false;
        d other = (d) o;
        return java.util.Objects.equals(c, other.c) && java.util.Objects.equals(d, other.d);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(c) * 31 + java.util.Objects.hashCode(d);
    }

    @Override
    public String toString() {
        return "(" + c + ", " + d + ")";
    }
}
