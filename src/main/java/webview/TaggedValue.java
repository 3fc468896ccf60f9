package webview;

/** A holder of one value under a kind: a named marker, a value provider (get) or a callback target. */
public final class TaggedValue {
    public final int kind;
    public final Object value;

    public TaggedValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The held value. */
    public Object get() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value instanceof String ? "<" + this.value + ">" : "TaggedValue(" + this.kind + ", " + this.value + ")";
    }
}
