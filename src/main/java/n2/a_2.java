package n2;

/**
 * A continuation: maps a finished task to the next result (or to another task).
 */
public interface a_2 {
    Object i(p_2 task) throws Exception;
}
