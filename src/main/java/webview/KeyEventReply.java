package webview;

import java.util.Map;

import org.json.JSONObject;

/**
 * A channel reply, by kind. Kind 10 reads the framework's "handled" answer to a key event and tells
 * the input.OnKeyEventHandledCallback in first (false when the answer is missing). Kind 16 passes the reply on to the
 * messaging.BasicMessageChannel.Reply in first.
 */
public class KeyEventReply implements messaging.BasicMessageChannel.Reply {
    public final int kind;
    public final Object first;

    public KeyEventReply(int kind, Object first) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public void reply(Object reply) {
        switch (this.kind) {
            case 10: {
                boolean handled = false;
                if (reply instanceof Map) {
                    handled = Boolean.TRUE.equals(((Map) reply).get("handled"));
                } else if (reply instanceof JSONObject) {
                    handled = ((JSONObject) reply).optBoolean("handled", false);
                }
                ((input.OnKeyEventHandledCallback) this.first).a(handled);
                return;
            }
            default: {
                ((messaging.BasicMessageChannel.Reply) this.first).reply(reply);
            }
        }
    }
}
