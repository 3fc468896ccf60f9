package openvpn;

import de.blinkt.openvpn.VPNHelper;
import java.util.ArrayList;

/**
 * Stand-in for the OpenVPN Flutter plugin's pending request: the plugin fills these fields
 * before asking for VPN consent, and MainActivity reads them when consent comes back.
 */
public final class VpnRequest {
    /** Profile name shown to the user. */
    public static String name;
    /** The .ovpn configuration text. */
    public static String host;
    public static String user;
    public static String pass;
    /** Package names of apps that bypass the tunnel. */
    public static ArrayList routes;
    /** The plugin's helper bound to the current activity. */
    public static VPNHelper helper;

    private VpnRequest() {
    }
}
