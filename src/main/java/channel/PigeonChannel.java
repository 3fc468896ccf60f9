package channel;

/** The basic message channel under its readable name: b3.a_2 kind 26. */
public class PigeonChannel extends b3.a_2 {
    public PigeonChannel(u5.f_2 messenger, String name, u5.l_2 codec, int kind) {
        super(messenger, name, codec, kind);
    }

    public void setMessageHandler(b3.a_2.Handler handler) {
        O(handler);
    }

    public void send(Object message, b3.a_2.Reply callback) {
        K(message, callback);
    }
}
