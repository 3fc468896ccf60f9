package t6;

/** Something that takes a failure (a coroutine's exception handler). */
public interface m0_2 {
    void l(Throwable failure);
}
