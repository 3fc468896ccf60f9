package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.core.MultiTypeHolder;
import config.VpnConfig;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import net.zalrorix.ConfigBuilder;
import net.zalrorix.ConfigPreparer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.LatchHolder;

/** Pieces of the xray VPN service (jobs D1, D4, D7): saved profile, probe config, pinning. */
@RunWith(RobolectricTestRunner.class)
public class XrayPiecesTest {
    private static final String CONFIG =
            "{\"inbounds\":[],\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":"
                    + "[{\"address\":\"srv.test\",\"port\":443}]},\"streamSettings\":{\"tlsSettings\":{}}}]}";

    @Test
    public void savedProfileRoundTripsAndDeletes() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        LatchHolder holder = new LatchHolder(new File(ctx.getNoBackupFilesDir(), "p"));
        assertNull(holder.read());
        VpnConfig cfg = new VpnConfig(CONFIG);
        cfg.proxyOnly = true;
        holder.write(cfg);
        VpnConfig back = (VpnConfig) holder.read();
        assertEquals(CONFIG, back.config);
        assertTrue(back.proxyOnly);
        ((android.util.AtomicFile) holder.file).delete();
        assertNull(holder.read());
    }

    @Test
    public void probeConfigHasSocksInboundWithCredentials() throws Exception {
        MultiTypeHolder creds = new MultiTypeHolder("user1", "pass1");
        d6.d pair = ConfigBuilder.build(CONFIG, 10808, null, creds);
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
        ConfigPreparer.pinEndpoint(names, addrs, host -> Arrays.asList("127.0.0.1"), config, "srv.test");
        JSONObject out = config.getJSONArray("outbounds").getJSONObject(0);
        assertEquals("127.0.0.1", out.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getString("address"));
        assertEquals("srv.test", out.getJSONObject("streamSettings").getJSONObject("tlsSettings").getString("serverName"));
        assertTrue(names.contains("srv.test"));
        assertTrue(addrs.contains("127.0.0.1"));
    }

    @Test
    public void indexOfAnyChar() {
        assertEquals(3, s6.d.E("abc,d;", new char[] {';', ','}, 0, false));
        assertEquals(-1, s6.d.E("abc", new char[] {';'}, 0, false));
        assertFalse(s6.d.A("abc", 'x'));
    }
}
