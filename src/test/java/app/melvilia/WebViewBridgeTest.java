/*
 * Exercises the pigeon-channel WebView bridge in-process. Each test registers host APIs or clients
 * on a FlutterEngine and sends encoded calls through call(). It then checks the decoded replies,
 * the view state, the engine's handler map, or the messages queued toward Dart. The engine and
 * instance holder are fields, so each test gets fresh handlers and instance ids. The tests depend
 * on fromDart running its reply callback before it returns, because call reads the result right
 * afterwards.
 */
package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.vpn.TaskRunnable;
import app.vpn.net.VpnHelper;
import app.vpn.support.VpnProxyUtils;

import embedding.FlutterEngine;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WebView bridge on the engine's messenger: host api channels, WebViewClient callbacks, error forwarding. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
    /**
     * Channel-name prefix; call and the handler-key check append "Api.method" names to it.
     */
    private static final String P = "dev.flutter.pigeon.webview_flutter_android.";
    private final FlutterEngine engine = new FlutterEngine();
    /**
     * The holder shares the engine with the registered APIs, and its codec is the one call uses
     * both to encode arguments and to decode replies, so both sides use one wire format.
     */
    private final webview.InstanceHolder holder = new webview.InstanceHolder(engine, new webview.InstanceManager());

    /** Dart's side: a call on a pigeon channel, and its decoded reply. */
    private Object call(String channel, Object... args) {
        // A one-slot array lets the lambda store the reply; it stays null if no handler answers.
        Object[] box = new Object[1];
        // All arguments go as one list message, which the handlers read by position.
        engine.fromDart(P + channel, holder.getCodec().encodeMessage(Arrays.asList(args)), r -> box[0] = holder.getCodec().decodeMessage(r));
        return box[0];
    }

    @Test
    public void instancesAreLookedUpOnlyWhereTheApiTakesAnObject() {
        VpnHelper.registerWebViewHandler(engine, new webview.WebViewApi(holder, RuntimeEnvironment.getApplication()));
        VpnProxyUtils.setUpViewApi(engine, new webview.ViewAndCertificateApi(holder));
        // Creating ids 0 and 1 puts WebViews into the instance manager; the later calls pass id 1
        // and the API looks the view up by it.
        call("WebView.pigeon_defaultConstructor", 0);
        call("WebView.pigeon_defaultConstructor", 1);
        WebView view = (WebView) ((webview.InstanceManager) holder.instanceManager).get(1);
        // A successful void call replies with a one-element list holding null; a failing call
        // replies with a three-element error list, as the next test shows.
        assertEquals(Arrays.asList((Object) null), call("View.scrollTo", 1, 0, 15));
        assertEquals(0, view.getScrollX());
        assertEquals(15, view.getScrollY());
        assertEquals(Arrays.asList((Object) null), call("WebView.setBackgroundColor", 1, 0));
        // shadowOf reads the colour Robolectric recorded for the view; 0 was sent.
        assertEquals(0, shadowOf(view).getBackgroundColor());
        call("WebView.loadUrl", 1, "https://x.test/", new HashMap<>());
        // A returning call wraps its value in a one-element list.
        assertEquals(Arrays.asList("https://x.test/"), call("WebView.getUrl", 1));
    }

    @Test
    public void throwingApiAnswersError() {
        ((webview.InstanceManager) holder.instanceManager).add(new View(RuntimeEnvironment.getApplication()), 1);
        VpnProxyUtils.setUpViewApi(engine, new webview.ViewAndCertificateApi(holder) {
            @Override
            public void scrollTo(View view, long x, long y) {
                // The BridgeError's code, message and details come back as the reply list in that
                // order.
                throw new webview.BridgeError("bad", "no scroll", "d");
            }
        });
        assertEquals(Arrays.asList("bad", "no scroll", "d"), call("View.scrollTo", 1, 2, 3));
        // A String where an instance is expected makes the cast fail, and the reply's first
        // element is the exception's simple class name.
        assertEquals("ClassCastException", ((List<?>) call("View.scrollBy", "not a view", 2, 3)).get(0));
    }

    @Test
    public void nullApiRemovesHandlers() {
        // An API built with a null holder is enough here, because registration only needs a
        // non-null API and no call is made.
        app.dns.NetworkHelpers.setUpSslCertificateChannels(engine, new webview.ViewAndCertificateApi(null));
        VpnProxyUtils.setUpClientCertApi(engine, new webview.ViewAndCertificateApi(null));
        assertTrue(engine.handlers.containsKey(P + "SslCertificateDName.getCName"));
        app.dns.NetworkHelpers.setUpSslCertificateChannels(engine, null);
        VpnProxyUtils.setUpClientCertApi(engine, null);
        VpnHelper.registerHttpAuthHandler(engine, null);
        // Passing null to each setup removes its channels; every handler added above must be gone,
        // so the map ends empty.
        assertTrue(engine.handlers.isEmpty());
    }

    @Test
    public void requestErrorSentOnlyForRegisteredClient() {
        webview.InstanceManager instances = new webview.InstanceManager();
        webview.BridgeRegistrar registrar = new webview.BridgeRegistrar(engine, instances);
        webview.BridgeWebViewClient client = new webview.BridgeWebViewClient(new webview.WebViewClientApi(registrar));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // Neither client nor view is in the instance manager yet, so nothing may be sent to Dart.
        new TaskRunnable(client, view, (WebResourceRequest) null, null, 3).run();
        assertTrue(engine.toDart.isEmpty());
        instances.add(client, 1);
        instances.add(view, 2);
        new TaskRunnable(client, view, (WebResourceRequest) null, null, 3).run();
        // Each toDart entry is the channel name, a space, then the encoded message as UTF-8 text,
        // so splitting at the first space separates the two.
        String[] sent = engine.toDart.get(0).split(" ", 2);
        assertEquals(P + "WebViewClient.onReceivedRequestError", sent[0]);
        List<?> args = (List<?>) registrar.l().decodeMessage(ByteBuffer.wrap(sent[1].getBytes(StandardCharsets.UTF_8)));
        // The message begins with the client's id 1 and the view's id 2 and has four arguments in
        // all.
        assertEquals(1L, ((Number) args.get(0)).longValue());
        assertEquals(2L, ((Number) args.get(1)).longValue());
        assertEquals(4, args.size());
    }

    @Test
    public void otherKindForwardsError() {
        List<Object> got = new ArrayList<>();
        plugin.PluginCallbacks inner = new plugin.PluginCallbacks(null) {
            @Override
            public void error(String code, String message, Object details) {
                got.addAll(Arrays.asList(code, message, details));
            }
        };
        // With a PluginCallbacks wrapping inner and the trailing 7, the test expects the error's
        // code, message and details to reach inner unchanged.
        new TaskRunnable(new plugin.PluginCallbacks(inner), "c", "m", "d", 7).run();
        assertEquals(Arrays.asList("c", "m", "d"), got);
    }
}
