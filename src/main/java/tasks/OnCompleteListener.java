package tasks;

/**
 * Called with the task once it has finished, however it ended.
 */
public interface OnCompleteListener {
    void h(Task task);
}
