package tasks;

import java.util.HashSet;
import java.util.Set;

/**
 * A client that tracks its open task sources in e, guarded by the lock f.
 */
public class TaskTrackingClient {
    public final Set e = new HashSet();
    public final Object f = new Object();
}
