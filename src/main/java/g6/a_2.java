package g6;

/** Coroutine markers: COROUTINE_SUSPENDED is returned by a call that suspended. */
public enum a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
