package a6;

import java.util.List;

/**
 * The reply to a send on the webview bridge: a [code, message, details] list becomes a failure, no
 * reply a channel error, anything else success (Unit); the outcome goes to the callback.
 */
public class p0_2 implements b3.a_2.Reply {
    public final int kind;
    public final m6.l_2 callback;

    public p0_2(int kind, m6.l_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        callback.f(outcome(reply));
    }

    static Object outcome(Object reply) {
        if (reply instanceof List) {
            List<?> list = (List<?>) reply;
            if (list.size() > 1) {
                return kotlin.ResultKt.createFailure(new a_2(String.valueOf(list.get(0)),
                        list.get(1) == null ? null : String.valueOf(list.get(1)), list.get(2 < list.size() ? 2 : 1)));
            }
            return kotlin.Unit.INSTANCE;
        }
        return kotlin.ResultKt.createFailure(new a_2("channel-error", "Unable to establish connection on channel.", ""));
    }

    /** Throws an IllegalArgumentException with the message. */
    public static void k(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws an IndexOutOfBoundsException with the pieces joined. */
    public static void l(String a, int b, String c, int d, String e) {
        throw new IndexOutOfBoundsException(a + b + c + d + e);
    }
}
