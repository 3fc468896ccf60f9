/*
 * Drives MainActivity's VPN consent result with request code 24 after filling the static
 * VpnRequest fields the way the plugin does, then checks what comes out: a saved VpnProfile and an
 * OpenVPNService start, an error message with nothing started, or a fresh consent request. setUp
 * clears VPNHelper.lastError and VpnController.currentProfile, static fields that each test reads,
 * and tells ShadowVpnService that consent is already given.
 */
package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import config.VpnController;

import de.blinkt.openvpn.VPNHelper;
import de.blinkt.openvpn.core.OpenVPNService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import openvpn.VpnRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import profile.VpnProfile;

/** OpenVPN: consent comes back with request 24 and the plugin's request is started. */
@RunWith(RobolectricTestRunner.class)
public class OpenVpnTest {
    /**
     * Smallest config the tests accept: a remote, a closed inline CA block and auth-user-pass; the
     * failing cases are made by breaking one of these.
     */
    private static final String OVPN = "client\ndev tun\nproto udp\nremote localhost 1194\n"
            + "<ca>\n-----BEGIN CERTIFICATE-----\nMIIBtest\n-----END CERTIFICATE-----\n</ca>\n"
            + "auth-user-pass\n";

    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Start.launch();
        VPNHelper.lastError = null;
        VpnController.currentProfile = null;
        ShadowVpnService.setPrepareResult(null); // consent already given
    }

    /** Fills VpnRequest as the plugin does before asking consent, then hands consent back. */
    private void consent(String config, int resultCode) {
        VpnRequest.name = "Home";
        // The config text travels in the host field.
        VpnRequest.host = config;
        VpnRequest.user = "alice";
        VpnRequest.pass = "secret";
        VpnRequest.routes = new ArrayList<>(Arrays.asList("com.example.bypass"));
        VpnRequest.helper = new VPNHelper(activity);
        activity.onActivityResult(24, resultCode, null);
    }

    // Parsed, checked, saved, and OpenVPNService started with the profile's UUID and version.
    @Test
    public void consentStartsTheProfile() {
        consent(OVPN, Activity.RESULT_OK);

        assertNull(VPNHelper.lastError);
        VpnProfile vp = VpnController.currentProfile;
        assertEquals("localhost", vp.serverName);
        assertEquals("Home", vp.name);
        assertEquals("alice", vp.username);
        assertEquals(app.getPackageName(), vp.creatorPackage);
        assertTrue(vp.appList.contains("com.example.bypass"));
        // The profile is also written to filesDir as a .vp file.
        assertTrue(new File(app.getFilesDir(), vp.g0 + ".vp").isFile());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OpenVPNService.class.getName(), started.getComponent().getClassName());
        String prefix = app.getPackageName();
        // Extras are keyed with the app's package name as prefix.
        assertEquals(vp.g0.toString(), started.getStringExtra(prefix + ".profileUUID"));
        assertEquals(1, started.getIntExtra(prefix + ".profileVersion", -1));
    }

    // Empty config, a parse error and a failed check each end in a RemoteException's message.
    @Test
    public void badConfigsReportTheirMessageAndStartNothing() {
        // Each row is a config and the exact error it must produce; swapping <ca> for <cert>
        // leaves a <cert> followed only by </ca>, so that block is never closed, and the last two
        // rows parse but fail the check for a remote or for authentication.
        String[][] cases = {
            {"", "config is empty"},
            {"client\nremote \"localhost 1194\n", "Line 2: unterminated quote"},
            {OVPN.replace("<ca>", "<cert>"), "Inline block <cert> is not closed"},
            {"client\ndev tun\nauth-user-pass\n", app.getString(R.string.no_remote_defined)},
            {OVPN.replace("auth-user-pass\n", ""), app.getString(R.string.no_authentication)},
        };
        for (String[] c : cases) {
            consent(c[0], Activity.RESULT_OK);
            // Passing the config as the assertion message names the failing row.
            assertEquals(c[0], c[1], VPNHelper.lastError);
            assertNull(c[0], VpnController.currentProfile);
            assertNull(c[0], shadowOf(app).getNextStartedService());
        }
    }

    // Without consent yet it is asked again with request 1; a denial reaches Dart as "denied".
    @Test
    public void consentAskedAgainOrDenied() {
        // A non-null prepare intent means consent is still missing.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        consent(OVPN, Activity.RESULT_OK);
        // The missing consent is asked for with request code 1, and no service is started.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(OVPN, VPNHelper.i);

        // Cleared so only the message caused by the denial is counted.
        activity.engine.toDart.clear();
        consent(OVPN, Activity.RESULT_CANCELED);
        assertEquals(1, activity.engine.toDart.size());
        String sent = activity.engine.toDart.get(0);
        assertTrue(sent, sent.startsWith("stage ") && sent.contains("\"denied\""));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
