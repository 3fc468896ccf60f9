package net.zalrorix;

/** The one xray process currently registered as running, guarded by lock. */
public final class ProcessRegistry {
    public static final Object lock = new Object();
    public static Process process;

    private ProcessRegistry() {}
}
