package webview;

/** The webview bridge's registrar as VpnHelper names it, a BridgeRegistrar; getCodec is l(). */
public class InstanceHolder extends BridgeRegistrar {
    public InstanceHolder(messaging.BinaryMessenger messenger, InstanceManager instances) {
        super(messenger, instances);
    }

    @Override
    protected messaging.MessageCodec newCodec() {
        return new DefaultCodec(0, (InstanceManager) instanceManager);
    }

    public messaging.Codec getCodec() {
        return (messaging.Codec) l();
    }
}
