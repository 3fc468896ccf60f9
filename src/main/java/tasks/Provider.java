package tasks;

/**
 * A provider: n() gives the value.
 */
public interface Provider {
    Object n();
}
