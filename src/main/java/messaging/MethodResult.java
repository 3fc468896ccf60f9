package messaging;

/** A method call's result: success answers a value, error an error, notImplemented says the method is not implemented. */
public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
