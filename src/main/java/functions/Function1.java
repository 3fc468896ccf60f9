package functions;

/** A function of one argument. */
public interface Function1 {
    Object f(Object value);
}
