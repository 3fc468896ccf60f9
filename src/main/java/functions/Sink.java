package functions;

/** A function of one argument, such as a line consumer. */
public interface Sink extends Function1 {
    Object accept(Object value);

    @Override
    default Object f(Object value) {
        return accept(value);
    }
}
