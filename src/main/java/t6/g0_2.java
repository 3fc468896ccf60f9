package t6;

/** An incomplete coroutine state, held inside a boxed state (h0_2). */
public interface g0_2 {
}
