/*
 * Decodes one incoming bridge message, converts its argument list into typed values, and calls the
 * single WebViewApi method that this handler's kind was built for. Each channel gets its own
 * instance with a fixed kind, so every message on that channel takes the same branch of the
 * switch. The reply carries either the method's return value or, when anything inside the switch
 * throws, the wrapped error.
 */
package webview;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Map;

/**
 * Handles the WebView channels; the int picks the method as VpnHelper pairs them (0 constructor,
 * 1 setDownloadListener, 2 settings, 3 setWebChromeClient, 4 setBackgroundColor, 5 destroy,
 * 6 loadData, 7 loadDataWithBaseUrl, 8 loadUrl, 9 postUrl, 10 getUrl, 11 goForward, 12 canGoBack,
 * 13 canGoForward, 14 goBack, 15 reload, 16 clearCache, 17 evaluateJavascript, 18 getTitle,
 * 19 setWebContentsDebuggingEnabled, 20 setWebViewClient, 21/22 add/removeJavaScriptChannel).
 */
public class WebViewCallback implements messaging.BasicMessageChannel.Handler {
    public final WebViewApi api;
    public final int kind;

    public WebViewCallback(WebViewApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    /**
     * Widens any boxed number: for example, an Integer 5 from the codec becomes 5L. A null or a
     * non-number throws, and onMessage turns that into an error reply.
     */
    private static long n(Object value) {
        return ((Number) value).longValue();
    }

    /**
     * Returns null or a byte[] unchanged. Otherwise it expects a list of numbers and narrows each
     * one to a byte, so 255 becomes -1 and 256 becomes 0.
     */
    private static byte[] bytes(Object value) {
        if (value == null || value instanceof byte[]) {
            return (byte[]) value;
        }
        List<?> list = (List<?>) value;
        byte[] out = new byte[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((Number) list.get(i)).byteValue();
        }
        return out;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, messaging.BasicMessageChannel.Reply reply) {
        // The view, and after it the listener, client or channel that kinds 1, 3, 20 and 21 take.
        int objects = kind == 0 || kind == 19 ? 0 : kind == 1 || kind == 3 || kind == 20 || kind == 21 ? 2 : 1;
        List<Object> a = BridgeError.args(message, api.instanceHolder, objects);
        Object result = null;
        try {
            // Kinds 0 and 19 carry no view, so view stays null and their first argument is read as
            // a plain value.
            WebView view = objects == 0 ? null : (WebView) a.get(0);
            switch (kind) {
                case 0: api.pigeonDefaultConstructor(n(a.get(0))); break;
                case 1: api.setDownloadListener(view, (DownloadListener) a.get(1)); break;
                case 2: api.settings(view, n(a.get(1))); break;
                case 3: api.setWebChromeClient(view, (WebChromeClient) a.get(1)); break;
                case 4: api.setBackgroundColor(view, n(a.get(1))); break;
                case 5: api.destroy(view); break;
                case 6: api.loadData(view, (String) a.get(1), (String) a.get(2), (String) a.get(3)); break;
                case 7: api.loadDataWithBaseUrl(view, (String) a.get(1), (String) a.get(2), (String) a.get(3), (String) a.get(4), (String) a.get(5)); break;
                case 8: api.loadUrl(view, (String) a.get(1), (Map<String, String>) a.get(2)); break;
                case 9: api.postUrl(view, (String) a.get(1), bytes(a.get(2))); break;
                case 10: result = api.getUrl(view); break;
                case 11: api.goForward(view); break;
                case 12: result = api.canGoBack(view); break;
                case 13: result = api.canGoForward(view); break;
                case 14: api.goBack(view); break;
                case 15: api.reload(view); break;
                case 16: api.clearCache(view, (Boolean) a.get(1)); break;
                case 17: result = api.evaluateJavascript(view, (String) a.get(1)); break;
                case 18: result = api.getTitle(view); break;
                case 19: api.setWebContentsDebuggingEnabled((Boolean) a.get(0)); break;
                case 20: api.setWebViewClient(view, (WebViewClient) a.get(1)); break;
                case 21: api.addJavaScriptChannel(view, a.get(1), (String) a.get(2)); break;
                // Any kind not listed above, not only 22, ends up removing a JavaScript channel.
                default: api.removeJavaScriptChannel(view, (String) a.get(1)); break;
            }
        } catch (Throwable error) {
            // Catching Throwable covers bad casts and missing arguments as well as WebView
            // failures. Returning here stops the success reply below from also being sent.
            reply.reply(BridgeError.wrapError(error));
            return;
        }
        // Kinds with no return value reply with a wrapped null. Kinds 12 and 13 wrap a Boolean,
        // and kinds 10, 17 and 18 wrap a String or null.
        reply.reply(BridgeError.wrapResult(result));
    }
}
