package m6;

/** A function of two arguments (Kotlin's Function2). */
public interface p_2 {
    Object e(Object a, Object b);
}
