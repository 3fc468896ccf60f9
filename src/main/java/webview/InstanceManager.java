package webview;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** The instance manager: native objects and the identifiers the other side knows them by. */
public class InstanceManager {
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private final Map<Long, Object> instances = new HashMap<>();
    private long nextId = 65536;

    /** Whether the instance is registered. */
    public synchronized boolean containsInstance(Object instance) {
        return instance != null && ids.containsKey(instance);
    }

    /** Registers an instance under the given identifier. */
    public synchronized void add(Object instance, long id) {
        ids.put(instance, id);
        instances.put(id, instance);
    }

    /** The instance's identifier, registering it under a new one when unknown. */
    public synchronized long idOf(Object instance) {
        Long id = ids.get(instance);
        if (id == null) {
            id = nextId++;
            add(instance, id);
        }
        return id;
    }

    public synchronized Object get(long id) {
        return instances.get(id);
    }

    public synchronized Object remove(long id) {
        Object instance = instances.remove(id);
        if (instance != null) {
            ids.remove(instance);
        }
        return instance;
    }

    /** An argument from the wire: a registered identifier gives its instance, others pass. */
    public synchronized Object resolve(Object arg) {
        if (arg instanceof Number) {
            Object instance = instances.get(((Number) arg).longValue());
            if (instance != null) {
                return instance;
            }
        }
        return arg;
    }
}
