package clock;

/**
 * A clock picked by kind: 17 is the wall clock in milliseconds.
 */
public final class WallTimeClock {
    public final int b;

    public WallTimeClock(int kind) {
        this.b = kind;
    }

    public long a() {
        return System.currentTimeMillis();
    }
}
