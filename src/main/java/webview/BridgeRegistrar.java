package webview;

/** The webview bridge's registrar: the messenger (d), the instance manager (e) and the codec (l()). */
public class BridgeRegistrar {
    public final Object d;
    public final Object e;
    private messaging.MessageCodec codec;

    public BridgeRegistrar(messaging.BinaryMessenger messenger, InstanceManager instances) {
        this.d = messenger;
        this.e = instances;
    }

    protected messaging.MessageCodec newCodec() {
        return new BridgeCodec(0, (InstanceManager) e);
    }

    public messaging.MessageCodec l() {
        if (codec == null) {
            codec = newCodec();
        }
        return codec;
    }
}
