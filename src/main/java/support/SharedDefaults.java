package support;

/**
 * Defaults shared by every buffer table, created once on the first table construction.
 */
public final class SharedDefaults {
    public static SharedDefaults instance;

    public final int kind;

    public SharedDefaults(int kind) {
        this.kind = kind;
    }
}
