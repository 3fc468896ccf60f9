package c6;

/**
 * A provider: get() gives the value.
 */
public interface a_2 {
    Object get();
}
