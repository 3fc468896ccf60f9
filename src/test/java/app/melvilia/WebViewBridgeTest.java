package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.vpn.TaskRunnable;
import app.vpn.net.VpnHelper;
import app.vpn.support.VpnProxyUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WebView bridge (jobs E1 to E3): host api channels, WebViewClient callbacks, error forwarding. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
    private static final String P = "dev.flutter.pigeon.webview_flutter_android.";

    /** A messenger that keeps handlers and records what is sent. */
    static class TestMessenger implements messaging.Messenger {
        final Map<String, u5.f_2.Handler> handlers = new HashMap<>();
        final List<String> sentChannels = new ArrayList<>();
        final List<ByteBuffer> sent = new ArrayList<>();

        @Override
        public void send(String channel, ByteBuffer message, u5.f_2.Reply reply) {
            u5.f_2.Handler handler = handlers.get(channel);
            if (handler != null) {
                handler.onMessage(message, reply);
                return;
            }
            sentChannels.add(channel);
            sent.add(message);
        }

        @Override
        public void setMessageHandler(String channel, u5.f_2.Handler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        Object call(String channel, Object message, u5.l_2 codec) {
            Object[] box = new Object[1];
            send(channel, codec.encodeMessage(message), r -> box[0] = codec.decodeMessage(r));
            return box[0];
        }
    }

    @Test
    public void loadUrlReachesApiAndReplies() {
        TestMessenger messenger = new TestMessenger();
        webview.InstanceHolder holder = new webview.InstanceHolder(messenger, new a6.d());
        List<Object> seen = new ArrayList<>();
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        ((a6.d) holder.e).add(view, 7);
        VpnHelper.registerWebViewHandler(messenger, new webview.WebViewApi(holder, RuntimeEnvironment.getApplication()) {
            @Override
            public void loadUrl(WebView v, String url, Map<String, String> headers) {
                seen.add(v);
                seen.add(url);
                seen.add(headers);
            }
        });
        Map<String, Object> headers = new HashMap<>();
        headers.put("A", "b");
        Object reply = messenger.call(P + "WebView.loadUrl", Arrays.asList(7, "https://x.test/", headers), holder.getCodec());
        assertEquals(Arrays.asList(view, "https://x.test/", headers), seen);
        assertEquals(Arrays.asList((Object) null), reply);
    }

    @Test
    public void throwingApiAnswersError() {
        TestMessenger messenger = new TestMessenger();
        webview.InstanceHolder holder = new webview.InstanceHolder(messenger, new a6.d());
        ((a6.d) holder.e).add(new View(RuntimeEnvironment.getApplication()), 1);
        VpnProxyUtils.setUpViewApi(messenger, new a6.m_2(holder) {
            @Override
            public void scrollTo(View view, long x, long y) {
                throw new a6.a_2("bad", "no scroll", "d");
            }
        });
        Object reply = messenger.call(P + "View.scrollTo", Arrays.asList(1, 2, 3), holder.getCodec());
        assertEquals(Arrays.asList("bad", "no scroll", "d"), reply);
        Object failed = messenger.call(P + "View.scrollBy", Arrays.asList("not a view", 2, 3), holder.getCodec());
        assertEquals("ClassCastException", ((List<?>) failed).get(0));
    }

    @Test
    public void nullApiRemovesHandlers() {
        TestMessenger messenger = new TestMessenger();
        app.dns.NetworkHelpers.setUpSslCertificateChannels(messenger, new a6.m_2(null));
        VpnProxyUtils.setUpClientCertApi(messenger, new a6.m_2(null));
        assertTrue(messenger.handlers.containsKey(P + "SslCertificateDName.getCName"));
        app.dns.NetworkHelpers.setUpSslCertificateChannels(messenger, null);
        VpnProxyUtils.setUpClientCertApi(messenger, null);
        VpnHelper.registerHttpAuthHandler(messenger, null);
        assertTrue(messenger.handlers.isEmpty());
    }

    @Test
    public void requestErrorSentOnlyForRegisteredClient() {
        TestMessenger messenger = new TestMessenger();
        a6.d instances = new a6.d();
        a6.r0 registrar = new a6.r0(messenger, instances);
        a6.f1_2 client = new a6.f1_2(new a6.q_2(registrar));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        new TaskRunnable(client, view, (WebResourceRequest) null, null, 3).run();
        assertTrue(messenger.sent.isEmpty());
        instances.add(client, 1);
        instances.add(view, 2);
        new TaskRunnable(client, view, (WebResourceRequest) null, null, 3).run();
        assertEquals(Arrays.asList(P + "WebViewClient.onReceivedRequestError"), messenger.sentChannels);
        List<?> args = (List<?>) registrar.l().decodeMessage(messenger.sent.get(0));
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
        new TaskRunnable(new plugin.PluginCallbacks(inner), "c", "m", "d", 7).run();
        assertEquals(Arrays.asList("c", "m", "d"), got);
    }
}
