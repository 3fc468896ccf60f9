package config;

import java.io.Serializable;
import java.util.ArrayList;

/** What the xray VPN service runs: the xray config JSON, proxy-only mode and the apps routed. */
public final class VpnConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String config;
    public boolean proxyOnly;
    public ArrayList packageNames;

    public VpnConfig(String config) {
        this.config = config;
    }
}
