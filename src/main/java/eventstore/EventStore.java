package eventstore;

/**
 * The event store: its clocks, limits, schema and package name provider.
 */
public final class EventStore {
    public final clock.WallTimeClock a;
    public final clock.UptimeClock b;
    public final EventStoreConfig c;
    public final EventStoreSchema d;
    public final functions.ValueProvider e;

    public EventStore(clock.WallTimeClock wallClock, clock.UptimeClock monotonicClock, EventStoreConfig config, EventStoreSchema schema, functions.ValueProvider packageName) {
        this.a = wallClock;
        this.b = monotonicClock;
        this.c = config;
        this.d = schema;
        this.e = packageName;
    }
}
