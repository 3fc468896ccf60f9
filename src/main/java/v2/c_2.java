package v2;

/**
 * A holder whose role is picked by kind. Kind 2: a key template wrapping the registry entry a.
 */
public final class c_2 {
    public final int b;
    public final Object a;

    public c_2(int kind, Object entry) {
        this.b = kind;
        this.a = entry;
    }
}
