package functions;

import kotlin.jvm.functions.Function1;

/** A function of one argument, such as a line consumer. */
public interface Sink extends Function1 {
    Object accept(Object value);

    @Override
    default Object invoke(Object value) {
        return accept(value);
    }
}
