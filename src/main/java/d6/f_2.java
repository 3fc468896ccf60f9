package d6;

/** Result helper: the exception carried by a failed result (kotlin.Result.Failure), else null. */
public final class f_2 {
    public static Throwable a(Object result) {
        if (result instanceof kotlin.Result.Failure) return ((kotlin.Result.Failure) result).exception;
        return null;
    }
}
