/*
 * Checks the running xray setup. call returns false when the service has no process, a dead one,
 * or no config. Otherwise it opens a TCP connection to each inbound port of the config.
 */
package probe;

import app.vpn.xray.TunnelProber;
import com.github.tfox.flutter_vless.xray.service.XrayVPNService;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import org.json.JSONObject;

/** The auth probe: xray still runs and every inbound port of the running config accepts a connection. */
public final class ProbeTask implements Callable {
    public final int kind;
    public final XrayVPNService service;
    public final TunnelProber prober;

    public ProbeTask(int kind, XrayVPNService service, TunnelProber prober) {
        this.kind = kind;
        this.service = service;
        this.prober = prober;
    }

    @Override
    public Object call() throws Exception {
        Process p = service.process;
        if (p == null || !p.isAlive() || service.config == null) return Boolean.FALSE;
        JSONArray inbounds = new JSONObject(service.config.config).optJSONArray("inbounds");
        // A config without an inbounds array passes with nothing to probe.
        if (inbounds == null) return Boolean.TRUE;
        for (int i = 0; i < inbounds.length(); i++) {
            JSONObject in = inbounds.optJSONObject(i);
            // Entries without a positive port are skipped.
            if (in == null || in.optInt("port", 0) <= 0) continue;
            String host = in.optString("listen", "127.0.0.1");
            // An empty or wildcard listen address is probed on loopback instead.
            if (host.isEmpty() || host.equals("0.0.0.0")) host = "127.0.0.1";
            try (Socket socket = new Socket()) {
                // A refused or timed-out connection, after at most 3000 ms, throws out of call
                // instead of returning false. try-with-resources closes each socket.
                socket.connect(new InetSocketAddress(host, in.optInt("port")), 3000);
            }
        }
        return Boolean.TRUE;
    }
}
