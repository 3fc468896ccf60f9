/*
 * Reads the outbounds of the running config and tries a TCP connection to the first server listed
 * under an outbound's settings, through TunnelProber.probe, which throws on any result but true.
 */
package app.vpn.xray;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import org.json.JSONObject;

/** The path probe: the first outbound server of the running config accepts a TCP connection. */
public final class ProberCallback implements Callable {
    public final int kind;
    public final TunnelProber prober;

    public ProberCallback(int kind, TunnelProber prober) {
        this.kind = kind;
        this.prober = prober;
    }

    @Override
    public Object call() throws Exception {
        // With no running config the result is false, so probe throws.
        config.VpnConfig cfg = prober.service.config;
        if (cfg == null) return Boolean.FALSE;
        JSONArray outbounds = new JSONObject(cfg.config).optJSONArray("outbounds");
        if (outbounds == null) return Boolean.TRUE;
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject settings = outbounds.optJSONObject(i) == null ? null : outbounds.optJSONObject(i).optJSONObject("settings");
            if (settings == null) continue;
            // Only the first entry of vnext, then of servers, is tried; the first successful
            // connect returns true without trying any others.
            for (String list : new String[] {"vnext", "servers"}) {
                JSONArray servers = settings.optJSONArray(list);
                JSONObject s = servers == null ? null : servers.optJSONObject(0);
                if (s == null) continue;
                try (Socket socket = new Socket()) {
                    // Protected so the probe bypasses the VPN's own tunnel.
                    prober.service.protect(socket);
                    // A refused or timed-out connect (5 s) or a missing address or port throws out
                    // of call, so the probe fails through an exception, not false.
                    socket.connect(new InetSocketAddress(s.getString("address"), s.getInt("port")), 5000);
                    return Boolean.TRUE;
                }
            }
        }
        // Only direct outbounds (freedom): no server to reach.
        return Boolean.TRUE;
    }
}
