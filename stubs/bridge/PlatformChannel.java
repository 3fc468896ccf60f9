package bridge;

import calls.MethodCall;

import embedding.JsonCodec;

import handlers.MethodCallHandler;

import java.util.Arrays;

import plugin.PluginCallbacks;

/**
 * Stand-in for the Flutter engine's method channel. A call travels over the messenger as the list
 * [method, arguments]; the reply is [result] on success, [code, message, details] on error and
 * no message when the method is not implemented.
 */
public final class PlatformChannel {
    public final messaging.BinaryMessenger messenger;
    public final String name;

    public PlatformChannel(messaging.BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            this.messenger.setMessageHandler(this.name, null);
            return;
        }
        this.messenger.setMessageHandler(this.name, (message, reply) -> {
            java.util.List<?> call = (java.util.List<?>) JsonCodec.INSTANCE.decodeMessage(message);
            handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), new Reply(reply));
        });
    }

    /** Calls a method on the Dart side; callback, when given, gets its answer. */
    public void invoke(String method, Object arguments, PluginCallbacks callback) {
        this.messenger.send(this.name, JsonCodec.INSTANCE.encodeMessage(Arrays.asList(method, arguments)), message -> {
            if (callback == null) {
                return;
            }
            java.util.List<?> answer = (java.util.List<?>) JsonCodec.INSTANCE.decodeMessage(message);
            if (answer == null) {
                callback.notImplemented();
            } else if (answer.size() == 1) {
                callback.success(answer.get(0));
            } else {
                callback.error((String) answer.get(0), (String) answer.get(1), answer.get(2));
            }
        });
    }

    /** The engine's reply to one call: encodes the answer and hands it back once. */
    public static final class Reply extends PluginCallbacks {
        private final messaging.BinaryMessenger.Reply reply;

        public Reply(messaging.BinaryMessenger.Reply reply) {
            super(null);
            this.reply = reply;
        }

        @Override
        public void success(Object result) {
            this.reply.reply(JsonCodec.INSTANCE.encodeMessage(Arrays.asList(result)));
        }

        @Override
        public void error(String code, String message, Object details) {
            this.reply.reply(JsonCodec.INSTANCE.encodeMessage(Arrays.asList(code, message, details)));
        }

        @Override
        public void notImplemented() {
            this.reply.reply(null);
        }
    }
}
