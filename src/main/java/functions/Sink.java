package functions;

/** A function of one argument, such as a line consumer. */
public interface Sink extends m6.l_2 {
    Object accept(Object value);

    @Override
    default Object f(Object value) {
        return accept(value);
    }
}
