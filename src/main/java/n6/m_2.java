package n6;

/** A mutable box for one value (Kotlin's Ref.ObjectRef); the value is d. */
public final class m_2 {
    public volatile Object d;
}
