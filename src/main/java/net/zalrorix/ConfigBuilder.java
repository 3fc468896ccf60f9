package net.zalrorix;

import android.content.Context;
import android.content.Intent;
import app.core.MultiTypeHolder;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import state.ConnectionState;
import state.StateHolder;

/**
 * Builds the xray config of a delay probe (a SOCKS inbound with credentials on a given port), and
 * publishes the service's state and connected seconds to the plugin side.
 */
public final class ConfigBuilder {
    public static final String ACTION_CONNECTION_INFO = "V2RAY_CONNECTION_INFO";

    private ConfigBuilder() {}

    /**
     * The service's config (a VpnConfig or JSON text) with its inbounds replaced by one SOCKS
     * inbound on 127.0.0.1:port that needs the holder's username/password. Returns the pair of
     * that config and the probe port.
     */
    public static utils.Pair build(Object source, int port, File dir, MultiTypeHolder credentials) throws JSONException {
        String text = source instanceof config.VpnConfig ? ((config.VpnConfig) source).config : String.valueOf(source);
        JSONObject root = new JSONObject(text);
        JSONObject account = new JSONObject();
        account.put("user", (String) credentials.first);
        account.put("pass", (String) credentials.second);
        JSONObject settings = new JSONObject();
        settings.put("auth", "password");
        settings.put("udp", false);
        settings.put("accounts", new JSONArray().put(account));
        JSONObject inbound = new JSONObject();
        inbound.put("tag", "probe-in");
        inbound.put("listen", "127.0.0.1");
        inbound.put("port", port);
        inbound.put("protocol", "socks");
        inbound.put("settings", settings);
        root.put("inbounds", new JSONArray().put(inbound));
        root.remove("tun");
        if (dir != null) {
            JSONObject log = root.optJSONObject("log");
            if (log == null) log = new JSONObject();
            log.put("loglevel", "warning");
            root.put("log", log);
        }
        return new utils.Pair(root, Integer.valueOf(port));
    }

    /** Records the state and tells the plugin side the state and the connected seconds. */
    public static void publish(Context service, ConnectionState state, long seconds) {
        StateHolder.state = state;
        Intent intent = new Intent(ACTION_CONNECTION_INFO);
        intent.setPackage(service.getPackageName());
        intent.putExtra("STATE", state.name());
        intent.putExtra("DURATION", seconds);
        service.sendBroadcast(intent);
    }
}
