package functions;

/** A reflective check; invoke() yields a Boolean and may throw reflection exceptions. */
public interface ReflectionCheck {
    Object invoke() throws Exception;
}
