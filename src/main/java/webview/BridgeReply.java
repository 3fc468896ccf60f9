package webview;

import java.util.List;

/**
 * The reply to a send on the webview bridge: a [code, message, details] list becomes a failure, no
 * reply a channel error, anything else success (Unit); the outcome goes to the callback.
 */
public class BridgeReply implements messaging.BasicMessageChannel.Reply {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public BridgeReply(int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        callback.invoke(outcome(reply));
    }

    static Object outcome(Object reply) {
        if (reply instanceof List) {
            List<?> list = (List<?>) reply;
            if (list.size() > 1) {
                return kotlin.ResultKt.createFailure(new BridgeError(String.valueOf(list.get(0)),
                        list.get(1) == null ? null : String.valueOf(list.get(1)), list.get(2 < list.size() ? 2 : 1)));
            }
            return kotlin.Unit.INSTANCE;
        }
        return kotlin.ResultKt.createFailure(new BridgeError("channel-error", "Unable to establish connection on channel.", ""));
    }

    /** Throws an IllegalArgumentException with the message. */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws an IndexOutOfBoundsException with the pieces joined. */
    public static void throwIndexOutOfBounds(String a, int b, String c, int d, String e) {
        throw new IndexOutOfBoundsException(a + b + c + d + e);
    }
}
