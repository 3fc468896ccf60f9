package webview;

/** The webview bridge's registrar under its readable name: webview.BridgeRegistrar; getCodec is l(). */
public class InstanceHolder extends webview.BridgeRegistrar {
    public InstanceHolder(messaging.BinaryMessenger messenger, webview.InstanceManager instances) {
        super(messenger, instances);
    }

    @Override
    protected messaging.MessageCodec newCodec() {
        return new DefaultCodec(0, (webview.InstanceManager) instanceManager);
    }

    public messaging.Codec getCodec() {
        return (messaging.Codec) l();
    }
}
