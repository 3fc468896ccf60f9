package h3;

/** A pseudorandom function: s(data, outputLength) gives outputLength bytes for data. */
public interface c_2 {
    byte[] s(byte[] data, int outputLength);
}
