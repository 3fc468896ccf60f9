package reflect;

/** A mutable box for one value (Kotlin's Ref.ObjectRef); the value is d. */
public final class ObjectRef {
    public volatile Object d;
}
