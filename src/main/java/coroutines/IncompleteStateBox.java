package coroutines;

/** Boxes an incomplete state (a) so that it can be returned as a completed value. */
public final class IncompleteStateBox {
    public final Incomplete a;

    public IncompleteStateBox(Incomplete state) {
        this.a = state;
    }
}
