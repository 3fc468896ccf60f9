/*
 * Forwards bridge calls to Android WebView objects that the caller has already resolved. Apart
 * from two methods that register new objects, each method is a one-line pass-through with no state
 * of its own. The only shared state is the instance holder. pigeonDefaultConstructor and settings
 * add a new WebView, or its WebSettings, to the holder's instance manager under an identifier the
 * caller chose, so later messages can refer to that object. With no holder, both methods still
 * create or fetch the object but register nothing.
 */
package webview;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * The WebView host api of the webview bridge: each method acts on the WebView it is given; new
 * WebViews and their settings are registered in the instance holder's instance manager.
 */
public class WebViewApi {
    public final InstanceHolder instanceHolder;
    public final Context context;

    public WebViewApi(InstanceHolder instanceHolder, Context context) {
        this.instanceHolder = instanceHolder;
        this.context = context;
    }

    /**
     * Returns null when there is no holder. The cast expects the holder's manager to be an
     * InstanceManager and throws ClassCastException otherwise.
     */
    private InstanceManager instances() {
        return instanceHolder == null ? null : (InstanceManager) instanceHolder.instanceManager;
    }

    public void pigeonDefaultConstructor(long identifier) {
        // Registering the view under the given identifier lets later calls, such as settings, name
        // this view.
        WebView view = new WebView(context);
        if (instances() != null) {
            instances().add(view, identifier);
        }
    }

    public void settings(WebView view, long identifier) {
        // The view's WebSettings is registered under its own identifier, separate from the view's
        // identifier.
        WebSettings settings = view.getSettings();
        if (instances() != null) {
            instances().add(settings, identifier);
        }
    }

    public void loadData(WebView view, String data, String mimeType, String encoding) {
        view.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseUrl(WebView view, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void loadUrl(WebView view, String url, Map<String, String> headers) {
        view.loadUrl(url, headers);
    }

    public void postUrl(WebView view, String url, byte[] data) {
        view.postUrl(url, data);
    }

    public String getUrl(WebView view) {
        return view.getUrl();
    }

    public boolean canGoBack(WebView view) {
        return view.canGoBack();
    }

    public boolean canGoForward(WebView view) {
        return view.canGoForward();
    }

    public void goBack(WebView view) {
        view.goBack();
    }

    public void goForward(WebView view) {
        view.goForward();
    }

    public void reload(WebView view) {
        view.reload();
    }

    public void clearCache(WebView view, boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    /** Starts the script; its result is not waited for (null). */
    public String evaluateJavascript(WebView view, String script) {
        view.evaluateJavascript(script, null);
        return null;
    }

    public String getTitle(WebView view) {
        return view.getTitle();
    }

    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // This is a static setting, so it applies to every WebView in the process, not to one
        // view.
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public void setWebViewClient(WebView view, WebViewClient client) {
        // A null client is replaced by a fresh default WebViewClient, so the view is always left
        // with a non-null client.
        view.setWebViewClient(client == null ? new WebViewClient() : client);
    }

    public void addJavaScriptChannel(WebView view, Object channel, String name) {
        view.addJavascriptInterface(channel, name);
    }

    public void removeJavaScriptChannel(WebView view, String name) {
        view.removeJavascriptInterface(name);
    }

    public void setDownloadListener(WebView view, DownloadListener listener) {
        view.setDownloadListener(listener);
    }

    public void setWebChromeClient(WebView view, WebChromeClient client) {
        view.setWebChromeClient(client);
    }

    public void setBackgroundColor(WebView view, long color) {
        // Narrowing keeps the low 32 bits, so an ARGB value sent as a long survives intact:
        // 4278190080 (0xFF000000) becomes -16777216, the same opaque black.
        view.setBackgroundColor((int) color);
    }

    public void destroy(WebView view) {
        view.destroy();
    }
}
