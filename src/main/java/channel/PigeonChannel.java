package channel;

/** The basic message channel under its readable name: messaging.BasicMessageChannel kind 26. */
public class PigeonChannel extends messaging.BasicMessageChannel {
    public PigeonChannel(messaging.BinaryMessenger messenger, String name, messaging.MessageCodec codec, int kind) {
        super(messenger, name, codec, kind);
    }

    public void setMessageHandler(messaging.BasicMessageChannel.Handler handler) {
        O(handler);
    }

    public void send(Object message, messaging.BasicMessageChannel.Reply callback) {
        K(message, callback);
    }
}
