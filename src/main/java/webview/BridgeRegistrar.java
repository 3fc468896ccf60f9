package webview;

/** The webview bridge's registrar: its messenger, its instance manager and the codec (l()). */
public class BridgeRegistrar {
    public final Object messenger;
    public final Object instanceManager;
    private messaging.MessageCodec codec;

    public BridgeRegistrar(messaging.BinaryMessenger messenger, InstanceManager instances) {
        this.messenger = messenger;
        this.instanceManager = instances;
    }

    protected messaging.MessageCodec newCodec() {
        return new BridgeCodec(0, (InstanceManager) instanceManager);
    }

    public messaging.MessageCodec l() {
        if (codec == null) {
            codec = newCodec();
        }
        return codec;
    }
}
