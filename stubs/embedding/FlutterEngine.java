package embedding;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Flutter engine and its binary messenger. Messages from Dart reach the handler
 * registered on their channel; messages the app sends to Dart are printed and kept in toDart, as
 * the Dart side of the console sees them. Dart answers none of them.
 */
public class FlutterEngine implements messaging.Messenger {
    public final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    public final List<String> toDart = new ArrayList<>();

    @Override
    public void send(String channel, ByteBuffer message, Reply reply) {
        String text = message == null ? "null" : StandardCharsets.UTF_8.decode(message.duplicate()).toString();
        synchronized (this.toDart) {
            this.toDart.add(channel + " " + text);
        }
        System.out.println("to dart: " + channel + " " + text);
        if (reply != null) {
            reply.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, Handler handler) {
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }

    /** Dart's side: a message on a channel; a channel without a handler answers no message. */
    public void fromDart(String channel, ByteBuffer message, Reply reply) {
        Handler handler = this.handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /** Dart's side of a method channel: calls method with arguments and hands the decoded answer to reply. */
    public void invokeMethod(String channel, String method, Object arguments, Reply reply) {
        fromDart(channel, JsonCodec.INSTANCE.encodeMessage(Arrays.asList(method, arguments)), reply);
    }
}
