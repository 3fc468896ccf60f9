/*
 * Tests pieces the xray VPN service uses before and around running xray. These are the profile
 * saved through a LatchHolder, building and preparing the JSON config, and looking up SOCKS
 * credentials. They also include answering bootstrap DNS queries, the local socket that protects
 * descriptors, and a server delay measurement. Each test builds its own inputs. The shadows listed
 * in @Config replace local sockets, the resolver, received descriptors and networks, so everything
 * runs on the host JVM. CONFIG is the shared input: one vless outbound with a hostname address and
 * an empty tlsSettings object that pinning fills in.
 */
package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.Network;
import android.os.Looper;
import app.core.MultiTypeHolder;
import app.dns.NetworkHelpers;
import app.vpn.TaskRunnable;
import app.vpn.support.VpnProxyUtils;
import app.vpn.xray.SocketProtector;
import com.github.tfox.flutter_vless.xray.service.XrayVPNService;
import com.sun.net.httpserver.HttpServer;
import config.VpnConfig;
import java.io.File;
import java.io.FileDescriptor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import net.zalrorix.ConfigBuilder;
import net.zalrorix.ConfigPreparer;
import net.zalrorix.PreparedConfig;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import storage.LatchHolder;

/**
 * Pieces of the xray VPN service: saved profile, config preparation, bootstrap
 * DNS, socket protection, server delay. The host's sockets and resolver: HostSocketShadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostSocketShadows.ShadowLocalServerSocket.class, HostSocketShadows.ShadowLocalSocket.class,
        HostSocketShadows.ShadowDnsResolver.class, HostSocketShadows.ShadowReceivedFd.class,
        HostSocketShadows.ShadowHostNetwork.class})
public class XrayPiecesTest {
    // srv.test is the hostname the pinning test replaces with an address; the empty tlsSettings
    // gives serverName a place to go.
    private static final String CONFIG =
            "{\"inbounds\":[],\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":"
                    + "[{\"address\":\"srv.test\",\"port\":443}]},\"streamSettings\":{\"tlsSettings\":{}}}]}";

    @Test
    public void savedProfileRoundTripsAndDeletes() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        // The profile lives in a file under the no-backup directory; read returns null while no
        // such file exists.
        LatchHolder holder = new LatchHolder(new File(ctx.getNoBackupFilesDir(), "p"));
        assertNull(holder.read());
        VpnConfig cfg = new VpnConfig(CONFIG);
        cfg.proxyOnly = true;
        holder.write(cfg);
        // The read-back must carry proxyOnly as well as the config text, so both fields are
        // persisted by write.
        VpnConfig back = (VpnConfig) holder.read();
        assertEquals(CONFIG, back.config);
        assertTrue(back.proxyOnly);
        ((android.util.AtomicFile) holder.file).delete();
        assertNull(holder.read());
    }

    @Test
    public void probeConfigHasSocksInboundWithCredentials() throws Exception {
        MultiTypeHolder creds = new MultiTypeHolder("user1", "pass1");
        utils.Pair pair = ConfigBuilder.build(CONFIG, 10808, null, creds);
        JSONObject in = ((JSONObject) pair.c).getJSONArray("inbounds").getJSONObject(0);
        assertEquals(10808, ((Number) pair.d).intValue());
        assertEquals("socks", in.getString("protocol"));
        assertEquals("127.0.0.1", in.getString("listen"));
        assertEquals("user1", in.getJSONObject("settings").getJSONArray("accounts").getJSONObject(0).getString("user"));
    }

    @Test
    public void pinEndpointReplacesNameAndKeepsItAsServerName() throws Exception {
        JSONObject config = new JSONObject(CONFIG);
        LinkedHashSet names = new LinkedHashSet();
        LinkedHashSet addrs = new LinkedHashSet();
        // The resolver lambda maps any host to 127.0.0.1. pinEndpoint must write that address into
        // vnext and keep srv.test as the TLS serverName. It must also record the name and the
        // address in the two sets.
        ConfigPreparer.pinEndpoint(names, addrs, host -> Arrays.asList("127.0.0.1"), config, "srv.test");
        JSONObject out = config.getJSONArray("outbounds").getJSONObject(0);
        assertEquals("127.0.0.1", out.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getString("address"));
        assertEquals("srv.test", out.getJSONObject("streamSettings").getJSONObject("tlsSettings").getString("serverName"));
        assertTrue(names.contains("srv.test"));
        assertTrue(addrs.contains("127.0.0.1"));
    }

    @Test
    public void prepareNormalizesInboundsPinsServersAndListsSystemDns() throws Exception {
        // The service is built but not created; prepare only uses it as a Context to reach
        // ConnectivityManager.
        XrayVPNService service = Robolectric.buildService(XrayVPNService.class).get();
        ConnectivityManager cm = service.getSystemService(ConnectivityManager.class);
        // The active network is the tunnel; DNS servers and pinning come from the physical one.
        Network physical = ShadowNetwork.newInstance(7);
        // Adds a second network beside Robolectric's default active one, reusing the active
        // network's NetworkInfo.
        Shadows.shadowOf(cm).addNetwork(physical, cm.getActiveNetworkInfo());
        for (Network network : new Network[] {cm.getActiveNetwork(), physical}) {
            boolean vpn = network != physical;
            LinkProperties lp = new LinkProperties();
            lp.addDnsServer(InetAddress.getByName(vpn ? "127.0.0.99" : "127.0.0.53"));
            Shadows.shadowOf(cm).setLinkProperties(network, lp);
            android.net.NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(caps).addCapability(12);
            // Only the active network gets the extra transport type, which is what sets it apart
            // from the physical one here.
            if (vpn) Shadows.shadowOf(caps).addTransportType(4);
            Shadows.shadowOf(cm).setNetworkCapabilities(network, caps);
        }
        // Inbound keys come in mixed case (Protocol, PORT, Settings, Accounts, User, PASS) while
        // the asserts read lower-case keys, so prepare must normalize them. The outbound host
        // becomes localhost so it resolves without a real network.
        VpnConfig cfg = new VpnConfig("{\"inbounds\":[{\"Protocol\":\"socks\",\"PORT\":1080,\"Settings\":"
                + "{\"Auth\":\"password\",\"Accounts\":[{\"User\":\"u\",\"PASS\":\"p\"}]}}],"
                + CONFIG.substring(CONFIG.indexOf("\"outbounds\"")).replace("srv.test", "localhost"));
        PreparedConfig prepared = ConfigPreparer.prepare(service, cfg);
        JSONObject config = new JSONObject(prepared.configJson);
        JSONObject in = config.getJSONArray("inbounds").getJSONObject(0);
        assertEquals(1080, in.getInt("port"));
        assertEquals("p", in.getJSONObject("settings").getJSONArray("accounts").getJSONObject(0).getString("pass"));
        // localhost is the only bootstrap name, and whatever address it was pinned to must appear
        // in bootstrapAddresses.
        assertEquals(Collections.singleton("localhost"), prepared.bootstrapHostnames);
        assertTrue(prepared.bootstrapAddresses.contains(config.getJSONArray("outbounds").getJSONObject(0)
                .getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getString("address")));
        assertEquals(Arrays.asList("127.0.0.53"), prepared.systemDnsServers);
        // The lookup runs on the prepared, normalized config and finds the inbound by port 1080.
        config.SocksCredentials creds = VpnProxyUtils.findSocksCredentials(config, 1080);
        assertEquals("u", creds.user);
        assertEquals("p", creds.pass);
    }

    @Test
    public void socksCredentialsRules() throws Exception {
        // Here the protocol is upper case and the accounts sit under users; the lookup must still
        // match both.
        JSONObject users = new JSONObject("{\"inbounds\":[{\"protocol\":\"SOCKS\",\"port\":9,\"settings\":{\"auth\":"
                + "\"password\",\"users\":[{\"user\":\"a\",\"pass\":\"1\"},{\"user\":\"b\",\"pass\":\"2\"}]}}]}");
        // With two users the last one, b, is returned.
        assertEquals("b", VpnProxyUtils.findSocksCredentials(users, 9).user);
        // A socks inbound without settings yields null rather than an error.
        assertNull(VpnProxyUtils.findSocksCredentials(new JSONObject("{\"inbounds\":[{\"protocol\":\"socks\",\"port\":9}]}"), 9));
        // No inbound on port 10 throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> VpnProxyUtils.findSocksCredentials(users, 10));
        users.getJSONArray("inbounds").put(new JSONObject("{\"protocol\":\"socks\",\"settings\":{\"auth\":\"gssapi\"}}"));
        // After a second socks inbound with no port and gssapi auth is added, the port-9 lookup
        // throws IllegalArgumentException, so that inbound is examined too.
        assertThrows(IllegalArgumentException.class, () -> VpnProxyUtils.findSocksCredentials(users, 9));
    }

    // Builds a minimal DNS query for name: a fixed 12-byte header, each label as its length
    // followed by its bytes, then five fixed closing bytes.
    private static byte[] query(String name) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[] {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0}, 0, 12);
        for (String label : name.split("\\.")) {
            out.write(label.length());
            out.write(label.getBytes(), 0, label.length());
        }
        out.write(new byte[] {0, 0, 1, 0, 1}, 0, 5);
        return out.toByteArray();
    }

    @Test
    public void bootstrapDnsAnswersOnlyBootstrapNames() throws Exception {
        java.util.Set names = Collections.singleton("LocalHost");
        // The set holds LocalHost while the query asks for localhost, so matching must ignore
        // case.
        assertTrue(NetworkHelpers.matchesDnsQuery(query("localhost"), names));
        assertFalse(NetworkHelpers.matchesDnsQuery(query("other.test"), names));
        // An empty name set matches nothing.
        assertFalse(NetworkHelpers.matchesDnsQuery(query("localhost"), Collections.emptySet()));
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The answer is produced through the shadowed resolver on the active network.
        byte[] answer = NetworkHelpers.resolveDnsQuery(cm.getActiveNetwork(), query("localhost"), names);
        assertNotNull(answer);
        // The answer keeps the query's first byte and has the top bit of its third byte set.
        assertEquals(0x12, answer[0]);
        assertEquals(0x80, answer[2] & 0x80);
        // A name outside the set throws instead of being resolved.
        assertThrows(IllegalArgumentException.class, () -> NetworkHelpers.resolveDnsQuery(cm.getActiveNetwork(), query("other.test"), names));
    }

    @Test
    public void socketProtectorProtectsSentDescriptors() throws Exception {
        List<Integer> protectedFds = Collections.synchronizedList(new ArrayList<>());
        // protect is overridden to record each descriptor and report success.
        XrayVPNService service = new XrayVPNService() {
            @Override
            public boolean protect(int fd) {
                return protectedFds.add(fd);
            }
        };
        SocketProtector protector = new SocketProtector(service);
        LocalSocket client = new LocalSocket();
        // The client connects to the name the protector listens on.
        client.connect(new LocalSocketAddress(protector.socketName));
        client.setFileDescriptorsForSend(new FileDescriptor[] {FileDescriptor.in});
        // One byte is sent with FileDescriptor.in attached; the protector must protect the
        // received descriptor and then answer with the byte 1.
        client.getOutputStream().write(0);
        assertEquals(1, client.getInputStream().read());
        // The number protect receives is expected to equal FileDescriptor.in.hashCode() under the
        // host shadows.
        assertEquals(Arrays.asList(FileDescriptor.in.hashCode()), protectedFds);
        protector.close();
        protector.thread.join(5000);
        // close must end the listening thread within the five-second join and shut down the
        // protector's executor.
        assertFalse(protector.thread.isAlive());
        assertTrue(protector.executor.isShutdown());
        client.close();
    }

    @Test
    public void serverDelayThroughXrayReachesCallbackOnUiThread() throws Exception {
        // Start.launch gives a running MainActivity, used as the context of the delay task.
        MainActivity activity = Start.launch();
        // Port 0 lets the OS pick a free port; the handler answers 204 with no body.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        http.start();
        List<Object> got = new ArrayList<>();
        plugin.PluginCallbacks cb = new plugin.PluginCallbacks(null) {
            @Override
            public void handle(long value) {
                // A call off the main looper records a marker string instead of the value, which
                // then fails the later assertions.
                got.add(Looper.myLooper() == Looper.getMainLooper() ? value : "off UI thread");
            }
        };
        // A single freedom outbound sends traffic out directly, so the delay only depends on the
        // local server.
        String direct = "{\"outbounds\":[{\"protocol\":\"freedom\"}]}";
        try {
            new TaskRunnable(activity, direct, "http://127.0.0.1:" + http.getAddress().getPort() + "/", cb, 0).run();
            // Nothing listens on loopback port 1, so this run is expected to report -1.
            new TaskRunnable(activity, direct, "http://127.0.0.1:1/", cb, 0).run();
        } finally {
            http.stop(0);
        }
        // Both results are posted to the main looper; idling it delivers them before the asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertTrue(String.valueOf(got), (Long) got.get(0) >= 0);
        assertEquals(-1L, got.get(1));
    }

    @Test
    public void indexOfAnyChar() {
        assertEquals(3, text.StringSearch.E("abc,d;", new char[] {';', ','}, 0, false));
        assertEquals(-1, text.StringSearch.E("abc", new char[] {';'}, 0, false));
        assertFalse(text.StringSearch.A("abc", 'x'));
    }
}
