package messaging;

import java.nio.ByteBuffer;

/**
 * A basic message channel (kind 26): values go over a named channel of a binary messenger, turned
 * into bytes by a message codec. setMessageHandler sets or clears the handler of incoming messages, send sends one.
 */
public class BasicMessageChannel {
    /** Answers an incoming message with a value (encoded by the channel's codec). */
    public interface Reply {
        void reply(Object reply);
    }

    /** Handles a decoded incoming message. */
    public interface Handler {
        void onMessage(Object message, Reply reply);
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;
    public final int kind;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.kind = kind;
    }

    /** Sets the handler; null removes it from the messenger. */
    public void setMessageHandler(Handler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (ByteBuffer message, BinaryMessenger.Reply reply) -> {
            Object decoded = codec.decodeMessage(message);
            handler.onMessage(decoded, value -> {
                if (reply != null) {
                    reply.reply(codec.encodeMessage(value));
                }
            });
        });
    }

    /** Sends a message; the reply, decoded, goes to callback (which may be null). */
    public void send(Object message, Reply callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null
                : bytes -> callback.reply(bytes == null ? null : codec.decodeMessage(bytes)));
    }
}
