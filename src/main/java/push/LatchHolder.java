package push;

import android.os.Bundle;

/**
 * A notification read from the "gcm.notification." / "gcm.n." keys of a message bundle.
 */
public final class LatchHolder {
    public final Bundle bundle;

    public LatchHolder(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** True when the bundle marks a notification ("gcm.n.e" or its long form is "1"/"true"). */
    public static boolean hasNotification(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String mark = bundle.getString("gcm.n.e");
        if (mark == null) {
            mark = bundle.getString("gcm.notification.e");
        }
        return "1".equals(mark) || "true".equalsIgnoreCase(mark);
    }

    /** The value under "gcm.n." + key, or its "gcm.notification." form. */
    public String getString(String key) {
        String value = this.bundle.getString("gcm.n." + key);
        if (value == null) {
            value = this.bundle.getString("gcm.notification." + key);
        }
        return value;
    }
}
