package messaging;

/** A method call's result: d answers a value, c an error, b says the method is not implemented. */
public interface MethodResult {
    void d(Object result);

    void c(String errorCode, String errorMessage, Object errorDetails);

    void b();
}
