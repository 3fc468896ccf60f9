package crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of named key templates: a maps each name to its entry. Guarded by itself.
 */
public final class KeyTemplateRegistry {
    public static final KeyTemplateRegistry b = new KeyTemplateRegistry();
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
