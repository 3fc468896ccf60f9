package webview;

/** The webview bridge's codec as VpnHelper names it, a BridgeCodec. */
public class DefaultCodec extends BridgeCodec implements messaging.Codec {
    public DefaultCodec(int kind) {
        super(kind);
    }

    public DefaultCodec(int kind, InstanceManager instances) {
        super(kind, instances);
    }
}
