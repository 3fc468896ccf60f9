package clock;

import android.os.SystemClock;

/**
 * A clock picked by kind: 16 is the monotonic clock, milliseconds since boot.
 */
public final class UptimeClock {
    public final int b;

    public UptimeClock(int kind) {
        this.b = kind;
    }

    public long a() {
        return SystemClock.elapsedRealtime();
    }
}
