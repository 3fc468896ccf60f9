/*
 * Bundles what the event store works with: the wall and monotonic clocks, the size and age limits,
 * the SQLite schema helper and a package-name provider. It only holds these references.
 */
package eventstore;

/**
 * The event store: its clocks, limits, schema and package name provider.
 */
public final class EventStore {
    public final clock.WallTimeClock wallClock;
    public final clock.UptimeClock monotonicClock;
    public final EventStoreConfig config;
    public final EventStoreSchema schema;
    public final functions.ValueProvider packageNameProvider;

    public EventStore(clock.WallTimeClock wallClock, clock.UptimeClock monotonicClock, EventStoreConfig config, EventStoreSchema schema, functions.ValueProvider packageName) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schema = schema;
        this.packageNameProvider = packageName;
    }
}
