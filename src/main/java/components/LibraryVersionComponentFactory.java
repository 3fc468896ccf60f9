package components;

/**
 * A holder whose role is picked by kind. Kind 3: a component factory for the library named a,
 * whose version comes from the extractor b.
 */
public final class LibraryVersionComponentFactory {
    public final int c;
    public final Object a;
    public final Object b;

    public LibraryVersionComponentFactory(int kind, Object first, Object second) {
        this.c = kind;
        this.a = first;
        this.b = second;
    }
}
