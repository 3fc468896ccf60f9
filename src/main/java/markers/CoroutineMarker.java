package markers;

/** A named marker object compared by identity; the kind says which family it belongs to. */
public final class CoroutineMarker {
    public final int a;
    public final String b;

    public CoroutineMarker(int kind, String name) {
        this.a = kind;
        this.b = name;
    }

    @Override
    public String toString() {
        return "<" + this.b + ">";
    }
}
