package utils;

/** Result helper: the exception carried by a failed result (kotlin.Result.Failure), else null. */
public final class ResultHelper {
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof kotlin.Result.Failure) return ((kotlin.Result.Failure) result).exception;
        return null;
    }
}
