package webview;

import android.webkit.WebViewClient;

/** A WebViewClient whose callbacks go to the other side through its api. */
public class BridgeWebViewClient extends WebViewClient {
    public final WebViewClientApi api;

    public BridgeWebViewClient(WebViewClientApi api) {
        this.api = api;
    }
}
