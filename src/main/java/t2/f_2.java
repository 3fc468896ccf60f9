package t2;

/** A method call: name d_2, arguments e. */
public class f_2 {
    public final String d_2;
    public final Object e;

    public f_2(String method, Object arguments) {
        this.d_2 = method;
        this.e = arguments;
    }
}
