package f6;

/** One element of a coroutine context; an element is itself a context holding only itself. */
public interface h_2 extends f_2 {
}
