package i3;

/**
 * A pseudo-random function for short inputs: s(data, outputLength).
 */
public interface a_2 {
    byte[] s(byte[] data, int outputLength);
}
