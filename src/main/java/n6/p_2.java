package n6;

/** Checks that a value is a function taking the given number of arguments before it is cast. */
public final class p_2 {
    private p_2() {
    }

    public static void a(int arity, Object function) {
        if (function == null) {
            return;
        }
        if (function instanceof m6.p_2 && arity == 2) {
            return;
        }
        if (function instanceof m6.l_2 && arity == 1) {
            return;
        }
        throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
    }
}
