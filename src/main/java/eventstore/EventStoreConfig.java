package eventstore;

/**
 * The event store's limits: storage bytes, events per load, lock timeout, event age, blob size.
 */
public final class EventStoreConfig {
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
    public final long maxStorageBytes;
    public final int loadBatchSize;
    public final int lockTimeoutMs;
    public final long eventTtlMs;
    public final int maxBlobBytes;

    public EventStoreConfig(long maxBytes, int loadBatch, int lockTimeoutMs, long eventTtlMs, int maxBlob) {
        this.maxStorageBytes = maxBytes;
        this.loadBatchSize = loadBatch;
        this.lockTimeoutMs = lockTimeoutMs;
        this.eventTtlMs = eventTtlMs;
        this.maxBlobBytes = maxBlob;
    }
}
