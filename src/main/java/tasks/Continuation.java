package tasks;

/**
 * A continuation: maps a finished task to the next result (or to another task).
 */
public interface Continuation {
    Object i(Task task) throws Exception;
}
