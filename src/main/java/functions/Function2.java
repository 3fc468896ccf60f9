package functions;

/** A function of two arguments (Kotlin's Function2). */
public interface Function2 {
    Object e(Object a, Object b);
}
