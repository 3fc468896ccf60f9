/*
 * Turns a VpnConfig's JSON text into a PreparedConfig. Each inbound object is passed to
 * VpnProxyUtils.validateInboundConfig, and each outbound server host name is resolved and replaced
 * in the config by its first address. The DNS servers of the physical network are then collected.
 * prepare drives these steps in that order: serverNames finds the names, pinEndpoint rewrites the
 * shared JSONObject in place and fills the hostname and address sets, and systemDnsServers reads
 * the network's link properties. The config is serialized only after all pinning, so the returned
 * text carries the substituted addresses.
 */
package net.zalrorix;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.VpnService;
import app.vpn.support.VpnProxyUtils;
import app.vpn.xray.ServiceStringCallback;
import com.github.tfox.flutter_vless.xray.service.XrayVPNService;
import config.VpnConfig;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepares the service's xray config: inbound field spelling normalized, outbound server names
 * pinned to addresses resolved on the physical network, and the system DNS servers listed.
 */
public final class ConfigPreparer {
    private ConfigPreparer() {}

    public static PreparedConfig prepare(XrayVPNService service, VpnConfig vpnConfig) throws JSONException {
        JSONObject config = new JSONObject(vpnConfig.config);
        JSONArray inbounds = config.optJSONArray("inbounds");
        if (inbounds != null) {
            for (int i = 0; i < inbounds.length(); i++) {
                JSONObject inbound = inbounds.optJSONObject(i);
                if (inbound != null) VpnProxyUtils.validateInboundConfig(inbound);
            }
        }
        // Insertion-ordered sets drop duplicates, so a name or address shared by several outbounds
        // is recorded once.
        LinkedHashSet hostnames = new LinkedHashSet();
        LinkedHashSet addresses = new LinkedHashSet();
        // A fresh ServiceStringCallback is built for each lookup.
        Function1 resolver = host -> new ServiceStringCallback(service, 0).invoke(host);
        PinEndpointCallback pin = new PinEndpointCallback(hostnames, addresses, resolver, config);
        // serverNames builds its whole list before any host is pinned, so rewriting addresses
        // inside this loop cannot disturb the iteration.
        for (String host : serverNames(config)) pin.invoke(host);
        return new PreparedConfig(config.toString(), systemDnsServers(service), hostnames, addresses);
    }

    /** The host names (not address literals) outbounds connect to. */
    static List<String> serverNames(JSONObject config) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        JSONArray outbounds = config.optJSONArray("outbounds");
        // With no outbounds array, the list is empty and prepare pins nothing.
        if (outbounds == null) return new ArrayList<>();
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject settings = outbounds.optJSONObject(i) == null ? null : outbounds.optJSONObject(i).optJSONObject("settings");
            if (settings == null) continue;
            for (String list : new String[] {"vnext", "servers"}) {
                JSONArray servers = settings.optJSONArray(list);
                if (servers == null) continue;
                for (int j = 0; j < servers.length(); j++) {
                    JSONObject s = servers.optJSONObject(j);
                    String addr = s == null ? null : s.optString("address", null);
                    if (addr != null && !addr.isEmpty() && !isAddressLiteral(addr)) names.add(addr);
                }
            }
        }
        return new ArrayList<>(names);
    }

    static boolean isAddressLiteral(String s) {
        return s.indexOf(':') >= 0 || s.matches("[0-9.]+");
    }

    /**
     * Resolves one server name through onPinned and puts its first address in place of the name in
     * every outbound; the name goes to hostnames, the addresses to addresses. TLS keeps the name
     * as its server name.
     */
    public static void pinEndpoint(LinkedHashSet hostnames, LinkedHashSet addresses, Function1 onPinned, JSONObject config, String endpoint) {
        Object resolved = onPinned.invoke(endpoint);
        List found = resolved instanceof List ? (List) resolved : null;
        // Anything other than a non-empty List counts as a failed lookup and aborts with "Cannot
        // resolve <name>".
        if (found == null || found.isEmpty()) throw new IllegalStateException("Cannot resolve " + endpoint);
        String first = null;
        for (Object a : found) {
            // InetAddress elements become their textual address; other elements go through
            // String.valueOf.
            String text = a instanceof InetAddress ? ((InetAddress) a).getHostAddress() : String.valueOf(a);
            // Only the first element of the resolver's list is substituted into the config, but
            // every element is added to addresses.
            if (first == null) first = text;
            addresses.add(text);
        }
        hostnames.add(endpoint);
        JSONArray outbounds = config.optJSONArray("outbounds");
        if (outbounds == null) return;
        try {
            for (int i = 0; i < outbounds.length(); i++) {
                JSONObject outbound = outbounds.optJSONObject(i);
                JSONObject settings = outbound == null ? null : outbound.optJSONObject("settings");
                if (settings == null) continue;
                boolean used = false;
                for (String list : new String[] {"vnext", "servers"}) {
                    JSONArray servers = settings.optJSONArray(list);
                    if (servers == null) continue;
                    for (int j = 0; j < servers.length(); j++) {
                        JSONObject s = servers.optJSONObject(j);
                        // optString returns "" for a missing address, so entries without one never
                        // match. The match is an exact string comparison, so every matching entry
                        // in both vnext and servers is replaced.
                        if (s != null && endpoint.equals(s.optString("address"))) {
                            s.put("address", first);
                            used = true;
                        }
                    }
                }
                JSONObject stream = outbound.optJSONObject("streamSettings");
                // TLS and reality settings get the original name only on outbounds whose address
                // was replaced, and only when they lack a serverName. This keeps the handshake
                // naming the host rather than the IP.
                if (used && stream != null) {
                    for (String key : new String[] {"tlsSettings", "realitySettings"}) {
                        JSONObject tls = stream.optJSONObject(key);
                        if (tls != null && !tls.has("serverName")) tls.put("serverName", endpoint);
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors are rethrown unchecked because this method declares no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /** The DNS servers of the physical (non-VPN) default network. */
    static List systemDnsServers(VpnService service) {
        ArrayList out = new ArrayList();
        ConnectivityManager cm = service.getSystemService(ConnectivityManager.class);
        // A missing ConnectivityManager, physical network or link properties each yield an empty
        // list rather than an error.
        if (cm == null) return out;
        Network network = VpnProxyUtils.findPhysicalNetwork(service);
        LinkProperties lp = network == null ? null : cm.getLinkProperties(network);
        if (lp == null) return out;
        for (InetAddress a : lp.getDnsServers()) out.add(a.getHostAddress());
        return out;
    }
}
