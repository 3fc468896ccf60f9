package crypto;

/**
 * A named key template's entry: the parameters it stands for.
 */
public final class TemplateParameters {
    public final Object a;

    public TemplateParameters(Object parameters) {
        this.a = parameters;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TemplateParameters && java.util.Objects.equals(this.a, ((TemplateParameters) other).a);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.a);
    }
}
