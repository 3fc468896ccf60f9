package e3;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of named key templates: a maps each name to its entry. Guarded by itself.
 */
public final class n_2 {
    public static final n_2 b = new n_2();
    public final Map a = new HashMap();

    /** Registers the entry under the name; a different entry under a taken name is refused. */
    public synchronized void c(String name, Object entry) throws java.security.GeneralSecurityException {
        Object existing = this.a.get(name);
        if (existing != null && !existing.equals(entry)) {
            throw new java.security.GeneralSecurityException("Attempted overwrite of a registered key template " + name);
        }
        this.a.put(name, entry);
    }
}
