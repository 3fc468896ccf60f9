package p2;

/**
 * A provider: n() gives the value.
 */
public interface c_2 {
    Object n();
}
