/*
 * Holds one target and three untyped arguments and picks its work from kind when run. Kind 0
 * starts the bundled libxray.so binary with a freshly built config, probes latency through it,
 * then kills it and posts the result to the UI thread. Kinds 1 to 4 forward a WebViewClient event
 * as a pigeon message over a BasicMessageChannel, provided the client is registered in the
 * instance manager. Any other kind passes the three arguments to the error method of a wrapped
 * plugin callback.
 */
package app.vpn;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.assets.AssetPaths;
import app.core.MultiTypeHolder;
import app.dns.NetworkHelpers;
import plugin.PluginCallbacks;
import files.ContextTransformer;
import tasks.ProcessOutputDrainer;
import app.util.RandomUtils;
import app.vpn.xray.DelayedServiceTask;
import app.vpn2.ProcessUtils;

import net.zalrorix.ConfigBuilder;

import java.io.File;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Runnable carrying a target and three arguments. {@link #kind} selects the
 * task: 0 measures a delay through a temporary Xray process, 1 to 4 forward a
 * WebViewClient callback over its pigeon channel, and any other value reports
 * an error to a wrapped plugin callback.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The type depends on kind: an Activity for 0, a BridgeWebViewClient for 1 to 4, and a
     * PluginCallbacks for any other value.
     */
    public final Object delegate;
    /**
     * For kind 0 these are the service string, the probe domain and the result callback; for 1 to
     * 4 the WebView and two event objects; otherwise the values passed to error.
     */
    public final Object arg1, arg2, arg3;
    public final int kind;

    public TaskRunnable(Object delegate, Object arg1, Object arg2, Object arg3, int kind) {
        this.delegate = delegate;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.kind = kind;
    }

    private static final int SCOPE_FORM_RESUBMISSION = 1;
    private static final int SCOPE_SSL_ERROR = 2;
    private static final int SCOPE_REQUEST_ERROR = 3;
    private static final int SCOPE_HTTP_ERROR = 4;

    @Override
    public void run() {
        switch (kind) {
            case 0:
                handleDelayMeasure();
                break;
            case SCOPE_FORM_RESUBMISSION:
            case SCOPE_SSL_ERROR:
            case SCOPE_REQUEST_ERROR:
            case SCOPE_HTTP_ERROR:
                webview.BridgeWebViewClient clientWrapper = (webview.BridgeWebViewClient) delegate;
                WebView view = (WebView) arg1;
                Object arg3Dyn = arg2;
                Object arg4Dyn = arg3;
                webview.WebViewClientApi api = clientWrapper.api;
                // Passed to both reply classes, which report back through it once a channel reply
                // arrives.
                webview.LastResultCallback callback = new webview.LastResultCallback(2);
                String channelName;
                String missingMessage;
                List<Object> channelArgs;
                int replyKind;
                switch (kind) {
                    case SCOPE_FORM_RESUBMISSION: {
                        channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission";
                        // Every payload lists the client first and the WebView second, followed by
                        // the two event objects cast to the types this callback expects.
                        channelArgs = collection.ListHelpers.r(clientWrapper, view, (Message) arg3Dyn, (Message) arg4Dyn);
                        replyKind = 3;
                        missingMessage = "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.";
                        break;
                    }
                    case SCOPE_SSL_ERROR: {
                        channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError";
                        channelArgs = collection.ListHelpers.r(clientWrapper, view, (SslErrorHandler) arg3Dyn, (SslError) arg4Dyn);
                        replyKind = 4;
                        missingMessage = "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.";
                        break;
                    }
                    case SCOPE_REQUEST_ERROR: {
                        channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError";
                        channelArgs = collection.ListHelpers.r(clientWrapper, view, (WebResourceRequest) arg3Dyn, (WebResourceError) arg4Dyn);
                        replyKind = 0;
                        missingMessage = "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.";
                        break;
                    }
                    case SCOPE_HTTP_ERROR: {
                        channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError";
                        channelArgs = collection.ListHelpers.r(clientWrapper, view, (WebResourceRequest) arg3Dyn, (WebResourceResponse) arg4Dyn);
                        replyKind = 23;
                        missingMessage = "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.";
                        break;
                    }
                    default:
                        return;
                }
                webview.BridgeRegistrar registrar = api.registrar;
                // An unregistered client means no message is sent, so the callback never receives
                // a reply.
                if (!((webview.InstanceManager) registrar.instanceManager).containsInstance(clientWrapper)) {
                    new webview.BridgeError("missing-instance-error", missingMessage, "");
                    break;
                }
                messaging.BinaryMessenger messenger = (messaging.BinaryMessenger) registrar.messenger;
                messaging.MessageCodec codec = registrar.l();
                messaging.BasicMessageChannel channel = new messaging.BasicMessageChannel(messenger, channelName, codec, 26);
                // The HTTP error reply comes from a different callback class than the others.
                channel.send(channelArgs, kind == SCOPE_HTTP_ERROR
                        ? new webview.HttpErrorReply(replyKind, callback)
                        : new webview.BridgeReply(replyKind, callback));
                break;
            default:
                // The first two arguments must be Strings or the casts throw; the third is passed
                // on untyped.
                PluginCallbacks wrapper = (PluginCallbacks) delegate;
                ((PluginCallbacks) wrapper.inner).error((String) arg1, (String) arg2, arg3);
                break;
        }
    }

    /**
     * Runs an Xray process with the given config on a spare port, measures
     * its probe latency, and reports it back to the supplied callback on
     * the UI thread.
     */
    private void handleDelayMeasure() {
        String service      = (String) arg1;
        String domain       = (String) arg2;
        PluginCallbacks callback = (PluginCallbacks) arg3;
        Object owner = delegate;

        Activity ctx = (Activity) owner;
        // A random UUID in the name gives each concurrent measurement its own config file in the
        // no-backup directory.
        File tmpConfig = new File(ctx.getNoBackupFilesDir(), "delay-" + UUID.randomUUID() + ".json");
        long latencyMs = -1;
        Process p = null;

        try {
            int localPort;
            // Port 0 makes the OS pick a free port. The socket closes before the process starts,
            // so the port is only likely, not guaranteed, to be free when the process binds it.
            try (ServerSocket s = new ServerSocket(0)) {
                localPort = s.getLocalPort();
            }

            SecureRandom rng = new SecureRandom();
            // Random credentials go into the generated config and are passed to the latency probe,
            // so the probe can authenticate against the process it just started.
            MultiTypeHolder creds = new MultiTypeHolder(
                RandomUtils.randomBytes(rng), RandomUtils.randomBytes(rng));

            File noBackupDir = ctx.getNoBackupFilesDir();
            // The pair holds the JSON config in c and the port to probe in d.
            utils.Pair config = ConfigBuilder.build(service, localPort, noBackupDir, creds);
            JSONObject cfg = (JSONObject) config.c;
            int probePort = ((Number) config.d).intValue();

            String json = cfg.toString();
            ContextTransformer.writeText(tmpConfig, json);
            // Assets are ensured before launch so that the path in XRAY_LOCATION_ASSET exists when
            // the process reads it.
            AssetPaths.ensureAssets(ctx);

            File binary = new File(ctx.getApplicationInfo().nativeLibraryDir, "libxray.so");
            ProcessBuilder pb = new ProcessBuilder(
                binary.getAbsolutePath(), "run", "-config", tmpConfig.getAbsolutePath())
                .directory(ctx.getNoBackupFilesDir())
                .redirectErrorStream(true);
            Map<String, String> env = pb.environment();
            env.put("XRAY_LOCATION_ASSET", AssetPaths.getAssetPath(ctx));
            p = pb.start();
            Thread drainer = new Thread(new ProcessOutputDrainer(3, p), "xray-output-discard");
            // As a daemon thread, the drainer cannot keep the JVM alive if the process never
            // exits.
            drainer.setDaemon(true);
            drainer.start();

            // Makes up to 20 attempts, sleeping 100 ms after each failure, and stops early if the
            // process exits. For example, if the fourth attempt succeeds, three sleeps (about 300
            // ms) come before the measured latency.
            for (int i = 0; i < 20; i++) {
                if (!p.isAlive()) break;
                try {
                    latencyMs = NetworkHelpers.measureProbeLatency(probePort, creds, domain);
                    break;
                } catch (Exception ignored) {
                    Thread.sleep(100);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (p != null) {
                // destroy asks the process to stop; if waitOneSecond returns false, destroyProcess
                // is called as a further step.
                p.destroy();
                if (!ProcessUtils.waitOneSecond(p)) ProcessUtils.destroyProcess(p);
            }
            // Runs on every path, so the config file holding the random credentials does not stay
            // on disk.
            tmpConfig.delete();
        }

        long finalLatency = latencyMs;
        // The callback runs on the UI thread and receives -1 when no probe succeeded.
        ctx.runOnUiThread(new DelayedServiceTask(2, finalLatency, callback));
    }
}
