package webview;

/** The webview bridge's codec under its readable name: webview.BridgeCodec. */
public class DefaultCodec extends webview.BridgeCodec implements messaging.Codec {
    public DefaultCodec(int kind) {
        super(kind);
    }

    public DefaultCodec(int kind, webview.InstanceManager instances) {
        super(kind, instances);
    }
}
