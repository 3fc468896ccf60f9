package p1;

/**
 * The event store: its clocks, limits, schema and package name provider.
 */
public final class f_2 {
    public final u1.g_2 a;
    public final x3.d b;
    public final a_2 c;
    public final h_2 d;
    public final c6.a_2 e;

    public f_2(u1.g_2 wallClock, x3.d monotonicClock, a_2 config, h_2 schema, c6.a_2 packageName) {
        this.a = wallClock;
        this.b = monotonicClock;
        this.c = config;
        this.d = schema;
        this.e = packageName;
    }
}
