package webview;

/** The WebViewClient api of the webview bridge: its registrar carries the messenger, instances and codec. */
public class WebViewClientApi {
    public final BridgeRegistrar registrar;

    public WebViewClientApi(BridgeRegistrar registrar) {
        this.registrar = registrar;
    }
}
