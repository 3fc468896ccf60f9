package b3;

import java.util.Objects;

/**
 * Key parameters: key size a in bytes and variant b.
 */
public final class f_2 {
    public final int a;
    public final e_2 b;

    public f_2(int keySize, e_2 variant) {
        this.a = keySize;
        this.b = variant;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof f_2)) {
            return false;
        }
        f_2 that = (f_2) other;
        return this.a == that.a && this.b == that.b;
    }

    @Override
    public int hashCode() {
        return Objects.hash(f_2.class, this.a, this.b);
    }

    @Override
    public String toString() {
        return "AesSiv Parameters (variant: " + this.b + ", " + this.a + "-byte key)";
    }
}
