package reflect;

/** Checks that a value is a function taking the given number of arguments before it is cast. */
public final class FunctionArity {
    private FunctionArity() {
    }

    public static void checkArity(int arity, Object function) {
        if (function == null) {
            return;
        }
        if (function instanceof kotlin.jvm.functions.Function2 && arity == 2) {
            return;
        }
        if (function instanceof kotlin.jvm.functions.Function1 && arity == 1) {
            return;
        }
        throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
    }
}
