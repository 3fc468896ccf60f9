package coroutines;

/** Boxes an incomplete state (a) so that it can be returned as a completed value. */
public final class IncompleteStateBox {
    public final Incomplete state;

    public IncompleteStateBox(Incomplete state) {
        this.state = state;
    }
}
