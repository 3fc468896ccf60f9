package de.blinkt.openvpn;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import app.vpn.net.VpnHelper;
import java.util.ArrayList;

/**
 * Stand-in for the OpenVPN Flutter plugin's helper: holds the request MainActivity copies in and
 * starts it through the app's own VpnHelper.applyConfig. Errors are caught and reported, as the
 * plugin does; the last one is kept in {@link #lastError}.
 */
public class VPNHelper {
    /** Profile name. */
    public static String g;
    /** The .ovpn configuration text. */
    public static String i;
    /** User name. */
    public static String j;
    /** Password. */
    public static String k;
    /** Package names that bypass the tunnel. */
    public static ArrayList l;
    /** Message of the last failed start, or null after a successful one. */
    public static String lastError;

    /** The activity that asks for VPN consent. */
    public Activity c;

    public VPNHelper(Activity activity) {
        this.c = activity;
    }

    /** Parses, saves and starts the stored profile; a failure is logged, not thrown. */
    public void b() {
        try {
            ArrayList bypass = l != null ? l : new ArrayList();
            VpnHelper.applyConfig(c, i, null, g, j, bypass);
            lastError = null;
        } catch (RemoteException e) {
            lastError = e.getMessage();
            Log.e("VPNHelper", "Could not start the VPN: " + e.getMessage(), e);
        }
    }
}
