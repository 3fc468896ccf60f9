package functions;

/** A provider: get() builds the value it stands for. */
public interface Provider {
    Object get();
}
