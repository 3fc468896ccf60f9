package crypto;

import java.util.Objects;

/**
 * Key parameters: key size a in bytes and variant b.
 */
public final class AesSivParameters {
    public final int a;
    public final AesSivVariant b;

    public AesSivParameters(int keySize, AesSivVariant variant) {
        this.a = keySize;
        this.b = variant;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AesSivParameters)) {
            return false;
        }
        AesSivParameters that = (AesSivParameters) other;
        return this.a == that.a && this.b == that.b;
    }

    @Override
    public int hashCode() {
        return Objects.hash(AesSivParameters.class, this.a, this.b);
    }

    @Override
    public String toString() {
        return "AesSiv Parameters (variant: " + this.b + ", " + this.a + "-byte key)";
    }
}
