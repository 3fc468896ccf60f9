package app.vpn.support;

import java.util.Collections;
import java.util.Set;

/**
 * The empty set.
 */
public final class n_2 {
    public static final Set c = Collections.emptySet();

    private n_2() {
    }
}
