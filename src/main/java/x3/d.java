package x3;

import android.os.SystemClock;

/**
 * A clock picked by kind: 16 is the monotonic clock, milliseconds since boot.
 */
public final class d {
    public final int b;

    public d(int kind) {
        this.b = kind;
    }

    public long a() {
        return SystemClock.elapsedRealtime();
    }
}
