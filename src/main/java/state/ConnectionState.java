/*
 * The VPN connection's three states; StateHolder keeps the latest, starting at disconnected.
 */
package state;

public enum ConnectionState {
    V2RAY_CONNECTED,
    V2RAY_CONNECTING,
    V2RAY_DISCONNECTED
}
