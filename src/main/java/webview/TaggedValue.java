package webview;

/** A holder of one value under a kind: a named marker, a value provider (get) or a callback target. */
public final class TaggedValue {
    public final int a;
    public final Object d;

    public TaggedValue(int kind, Object value) {
        this.a = kind;
        this.d = value;
    }

    /** The held value. */
    public Object get() {
        return this.d;
    }

    @Override
    public String toString() {
        return this.d instanceof String ? "<" + this.d + ">" : "TaggedValue(" + this.a + ", " + this.d + ")";
    }
}
