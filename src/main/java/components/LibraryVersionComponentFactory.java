package components;

/**
 * A holder whose role is picked by kind. Kind 3: a component factory for the library named libraryName,
 * whose version comes from versionExtractor.
 */
public final class LibraryVersionComponentFactory {
    public final int kind;
    public final Object libraryName;
    public final Object versionExtractor;

    public LibraryVersionComponentFactory(int kind, Object first, Object second) {
        this.kind = kind;
        this.libraryName = first;
        this.versionExtractor = second;
    }
}
