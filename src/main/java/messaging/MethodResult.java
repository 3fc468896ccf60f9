package messaging;

/** A method call's result: d answers a value, c an error, b says the method is not implemented. */
public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
