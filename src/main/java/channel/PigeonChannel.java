package channel;

/** A basic message channel of kind 26, the form the webview bridge and VpnHelper name. */
public class PigeonChannel extends messaging.BasicMessageChannel {
    public PigeonChannel(messaging.BinaryMessenger messenger, String name, messaging.MessageCodec codec, int kind) {
        super(messenger, name, codec, kind);
    }
}
