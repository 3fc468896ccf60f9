/*
 * Wraps one parameters object so that registry entries compare by content, letting
 * KeyTemplateRegistry accept an equal entry re-registered under its name.
 */
package crypto;

/**
 * A named key template's entry: the parameters it stands for.
 */
public final class TemplateParameters {
    public final Object parameters;

    public TemplateParameters(Object parameters) {
        this.parameters = parameters;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TemplateParameters && java.util.Objects.equals(this.parameters, ((TemplateParameters) other).parameters);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.parameters);
    }
}
