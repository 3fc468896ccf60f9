package v2;

/**
 * A named key template's entry: the parameters it stands for.
 */
public final class i_2 {
    public final Object a;

    public i_2(Object parameters) {
        this.a = parameters;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i_2 && java.util.Objects.equals(this.a, ((i_2) other).a);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.a);
    }
}
