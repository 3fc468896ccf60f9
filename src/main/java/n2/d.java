package n2;

/**
 * Called with the task once it has finished, however it ended.
 */
public interface d {
    void h(p_2 task);
}
