package app.core;

/**
 * A pseudo-random function: s(data, outputLength) gives outputLength bytes for the data.
 */
public interface i0_2 {
    byte[] s(byte[] data, int outputLength);
}
