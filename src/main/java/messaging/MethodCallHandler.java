package messaging;

/** A method call handler: answers a decoded method call through its result. */
public interface MethodCallHandler {
    void j(MethodCall call, MethodResult result);
}
