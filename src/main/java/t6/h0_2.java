package t6;

/** Boxes an incomplete state (a) so that it can be returned as a completed value. */
public final class h0_2 {
    public final g0_2 a;

    public h0_2(g0_2 state) {
        this.a = state;
    }
}
