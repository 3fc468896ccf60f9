package messaging;

import java.nio.ByteBuffer;

/** A binary messenger: sends messages on named channels and routes incoming ones to handlers. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, Reply reply);

    /** A null handler removes the channel's handler. */
    void setMessageHandler(String channel, Handler handler);

    interface Reply {
        void reply(ByteBuffer message);
    }

    interface Handler {
        void onMessage(ByteBuffer message, Reply reply);
    }
}
