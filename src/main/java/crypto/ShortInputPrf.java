package crypto;

/**
 * A pseudo-random function for short inputs: s(data, outputLength).
 */
public interface ShortInputPrf {
    byte[] s(byte[] data, int outputLength);
}
