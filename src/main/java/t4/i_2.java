package t4;

/** A method call's result: d answers a value, c an error, b says the method is not implemented. */
public interface i_2 {
    void d(Object result);

    void c(String errorCode, String errorMessage, Object errorDetails);

    void b();
}
