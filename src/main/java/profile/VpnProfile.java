package profile;

import android.content.Context;
import app.melvilia.R;
import java.io.Serializable;
import java.util.HashSet;
import java.util.UUID;

/**
 * An OpenVPN profile as read from a .ovpn file: where to connect, the inline credentials and who
 * created it. checkProfile says whether it can be started.
 */
public class VpnProfile implements Serializable {
    /** Profile identity, sent to the service as profileUUID. */
    public UUID g0 = UUID.randomUUID();
    /** Profile version, sent to the service as profileVersion; grows on every save. */
    public int b0;

    public String name;
    public String username;
    public String password;
    public String creatorPackage;
    /** Packages that bypass the tunnel. */
    public HashSet<String> appList = new HashSet<>();

    public String serverName;
    public String serverPort = "1194";
    /** True for TCP, false for UDP. */
    public boolean useTcp;
    /** "tun" or "tap". */
    public String dev = "tun";
    /** Set by the caller after parsing (it may replace the inline <ca> block, or clear it). */
    public String caCertificate;
    public String clientCertificate;
    public String clientKey;
    /** auth-user-pass was given: the user name and password come from the user. */
    public boolean authUserPass;

    public VpnProfile(String name) {
        this.name = name;
    }

    public UUID getUUID() {
        return g0;
    }

    /** Returns R.string.no_error_found, or the id of the message naming what is missing. */
    public int checkProfile(Context context) {
        if (serverName == null || serverName.trim().isEmpty()) {
            return R.string.no_remote_defined;
        }
        int port;
        try {
            port = Integer.parseInt(serverPort.trim());
        } catch (NumberFormatException e) {
            return R.string.invalid_port;
        }
        if (port < 1 || port > 65535) {
            return R.string.invalid_port;
        }
        if (!"tun".equals(dev) && !"tap".equals(dev)) {
            return R.string.unsupported_device;
        }
        boolean hasCert = clientCertificate != null && !clientCertificate.trim().isEmpty();
        boolean hasKey = clientKey != null && !clientKey.trim().isEmpty();
        if (hasCert != hasKey) {
            return R.string.missing_certificates;
        }
        if (!hasCert && !authUserPass) {
            return R.string.no_authentication;
        }
        return R.string.no_error_found;
    }
}
