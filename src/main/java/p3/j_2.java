package p3;

/**
 * Thrown when components' dependencies form a cycle.
 */
public class j_2 extends RuntimeException {
    public j_2(String message) {
        super(message);
    }
}
