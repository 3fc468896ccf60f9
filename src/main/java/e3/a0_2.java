package e3;

/**
 * A holder whose role is picked by kind. Kind 3: a component factory for the library named a,
 * whose version comes from the extractor b.
 */
public final class a0_2 {
    public final int c;
    public final Object a;
    public final Object b;

    public a0_2(int kind, Object first, Object second) {
        this.c = kind;
        this.a = first;
        this.b = second;
    }
}
