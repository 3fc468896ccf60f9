/*
 * Holds the key settings, a key size in bytes plus a variant, and equals, hashCode and toString
 * all use both fields.
 */
package crypto;

import java.util.Objects;

/**
 * Key parameters: key size a in bytes and variant b.
 */
public final class AesSivParameters {
    public final int keySizeBytes;
    public final AesSivVariant variant;

    public AesSivParameters(int keySize, AesSivVariant variant) {
        this.keySizeBytes = keySize;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AesSivParameters)) {
            return false;
        }
        AesSivParameters that = (AesSivParameters) other;
        // Variants compare by identity, so a fresh AesSivVariant("TINK") does not match the shared
        // TINK constant.
        return this.keySizeBytes == that.keySizeBytes && this.variant == that.variant;
    }

    @Override
    public int hashCode() {
        return Objects.hash(AesSivParameters.class, this.keySizeBytes, this.variant);
    }

    @Override
    public String toString() {
        return "AesSiv Parameters (variant: " + this.variant + ", " + this.keySizeBytes + "-byte key)";
    }
}
