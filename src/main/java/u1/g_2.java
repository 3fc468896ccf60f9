package u1;

/**
 * A clock picked by kind: 17 is the wall clock in milliseconds.
 */
public final class g_2 {
    public final int b;

    public g_2(int kind) {
        this.b = kind;
    }

    public long a() {
        return System.currentTimeMillis();
    }
}
