package events;

/** What the VPN service reports besides its state. */
public enum ServiceEvent {
    WORKER_EXIT,
    RECOVERING,
    AUTH_PROBE_FAILED,
    PATH_PROBE_FAILED,
    PROFILE_UNAVAILABLE,
    CONFIG_REJECTED
}
