package p2;

import java.util.HashSet;
import java.util.Set;

/**
 * A client that tracks its open task sources in e, guarded by the lock f.
 */
public class n_2 {
    public final Set e = new HashSet();
    public final Object f = new Object();
}
