package crypto;

/**
 * A holder whose role is picked by kind. Kind 2: a key template wrapping the registry entry a.
 */
public final class KeyTemplate {
    public final int kind;
    public final Object entry;

    public KeyTemplate(int kind, Object entry) {
        this.kind = kind;
        this.entry = entry;
    }
}
