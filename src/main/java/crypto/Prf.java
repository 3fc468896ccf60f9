package crypto;

/** A pseudorandom function: s(data, outputLength) gives outputLength bytes for data. */
public interface Prf {
    byte[] s(byte[] data, int outputLength);
}
