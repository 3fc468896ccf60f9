package app.vpn.xray;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;
import java.util.concurrent.Callable;

/** Runs the connected session's health probes; a probe that fails throws. */
public final class TunnelProber {
    public final XrayVPNService service;

    public TunnelProber(XrayVPNService service) {
        this.service = service;
    }

    public void probe(Callable check) throws Exception {
        Object ok = check.call();
        if (!Boolean.TRUE.equals(ok)) throw new IllegalStateException("probe failed");
    }
}
