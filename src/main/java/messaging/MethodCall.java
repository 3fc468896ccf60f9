package messaging;

/** A method call: name d_2, arguments e. */
public class MethodCall {
    public final String d_2;
    public final Object e;

    public MethodCall(String method, Object arguments) {
        this.d_2 = method;
        this.e = arguments;
    }
}
