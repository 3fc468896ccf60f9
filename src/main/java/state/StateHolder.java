package state;

/** The VPN service's last published state. */
public final class StateHolder {
    public static volatile ConnectionState state = ConnectionState.V2RAY_DISCONNECTED;

    private StateHolder() {
    }
}
