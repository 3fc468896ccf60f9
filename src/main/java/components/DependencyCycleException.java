package components;

/**
 * Thrown when components' dependencies form a cycle.
 */
public class DependencyCycleException extends RuntimeException {
    public DependencyCycleException(String message) {
        super(message);
    }
}
