package k1;

/** A provider: get() builds the value it stands for. */
public interface b_2 {
    Object get();
}
