package eventstore;

/**
 * The event store's limits: bytes a, events per load b, lock timeout c, event age d, blob size e.
 */
public final class EventStoreConfig {
    public static final EventStoreConfig f = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
    public final long a;
    public final int b;
    public final int c;
    public final long d;
    public final int e;

    public EventStoreConfig(long maxBytes, int loadBatch, int lockTimeoutMs, long eventTtlMs, int maxBlob) {
        this.a = maxBytes;
        this.b = loadBatch;
        this.c = lockTimeoutMs;
        this.d = eventTtlMs;
        this.e = maxBlob;
    }
}
