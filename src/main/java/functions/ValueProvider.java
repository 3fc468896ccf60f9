package functions;

/**
 * A provider: get() gives the value.
 */
public interface ValueProvider {
    Object get();
}
