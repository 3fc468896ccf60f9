package state;

/** What an intent asks of the VPN service, by its action name. */
public enum ServiceAction {
    START_SERVICE,
    STOP_SERVICE,
    RESTART_SERVICE
}
