/*
 * Serves one HttpAuthHandler channel, picked by kind. The first argument is resolved from its
 * identifier to the handler, the api acts on it, and the reply is [result] or an error list from
 * BridgeError.wrapError.
 */
package webview;

import android.webkit.HttpAuthHandler;

import java.util.List;

/** Handles the HttpAuthHandler channels: 0 useHttpAuthUsernamePassword, 1 cancel, 2 proceed. */
public class HttpAuthCallback implements messaging.BasicMessageChannel.Handler {
    public final HttpAuthHandlerApi api;
    public final int kind;

    public HttpAuthCallback(HttpAuthHandlerApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, messaging.BasicMessageChannel.Reply reply) {
        List<Object> args = BridgeError.args(message, api.instanceHolder, 1);
        Object result = null;
        try {
            HttpAuthHandler handler = (HttpAuthHandler) args.get(0);
            switch (kind) {
                // Only this kind yields a value, a boolean; cancel and proceed reply [null].
                // Username and password at indexes 1 and 2 are not resolved, so they must arrive
                // as strings.
                case 0: result = api.useHttpAuthUsernamePassword(handler); break;
                case 1: api.cancel(handler); break;
                default: api.proceed(handler, (String) args.get(1), (String) args.get(2)); break;
            }
        } catch (Throwable error) {
            reply.reply(BridgeError.wrapError(error));
            return;
        }
        reply.reply(BridgeError.wrapResult(result));
    }
}
