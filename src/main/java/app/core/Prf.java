package app.core;

/**
 * A pseudo-random function: s(data, outputLength) gives outputLength bytes for the data.
 */
public interface Prf {
    byte[] s(byte[] data, int outputLength);
}
