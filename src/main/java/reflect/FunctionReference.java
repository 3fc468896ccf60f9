package reflect;

/** Base of a bound function reference (Kotlin's FunctionReferenceImpl); d_2 is the bound receiver. */
public abstract class FunctionReference {
    public final int arity;
    public final Object d_2;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        this.arity = arity;
        this.d_2 = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }
}
