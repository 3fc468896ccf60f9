package crypto;

/**
 * A holder whose role is picked by kind. Kind 2: a key template wrapping the registry entry a.
 */
public final class KeyTemplate {
    public final int b;
    public final Object a;

    public KeyTemplate(int kind, Object entry) {
        this.b = kind;
        this.a = entry;
    }
}
