package coroutines;

/** An incomplete coroutine state, held inside a boxed state (IncompleteStateBox). */
public interface Incomplete {
}
