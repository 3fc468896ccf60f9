package functions;

/** A reflective check; invoke() yields a Boolean and may throw reflection exceptions undeclared. */
public interface ReflectionCheck {
    Object invoke();
}
