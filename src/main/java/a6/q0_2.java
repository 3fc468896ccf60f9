package a6;

import java.util.Map;

import org.json.JSONObject;

/**
 * A channel reply, by kind. Kind 10 reads the framework's "handled" answer to a key event and tells
 * the j5.w_2 in first (false when the answer is missing). Kind 16 passes the reply on to the
 * b3.a_2.Reply in first.
 */
public class q0_2 implements b3.a_2.Reply {
    public final int kind;
    public final Object first;

    public q0_2(int kind, Object first) {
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
                ((j5.w_2) this.first).a(handled);
                return;
            }
            default: {
                ((b3.a_2.Reply) this.first).reply(reply);
            }
        }
    }
}
