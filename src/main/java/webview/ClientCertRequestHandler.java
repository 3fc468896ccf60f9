/*
 * Serves one ClientCertRequest channel, chosen by kind. The arguments are resolved, the matching
 * api method acts on the request, and the reply is [null] on success or a [code, message, details]
 * list when any throwable escapes.
 */
package webview;

import android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;

/** Handles the ClientCertRequest channels: 0 cancel, 1 ignore, 2 proceed. */
public class ClientCertRequestHandler implements messaging.BasicMessageChannel.Handler {
    public final ViewAndCertificateApi api;
    public final int kind;

    public ClientCertRequestHandler(ViewAndCertificateApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, messaging.BasicMessageChannel.Reply reply) {
        // Only the proceed channel (kind 2) resolves two leading arguments, the request and the
        // private key, from identifiers; the certificate list at index 2 is used as it arrives.
        List<Object> args = BridgeError.args(message, api.a, kind == 2 ? 2 : 1);
        Object result = null;
        try {
            switch (kind) {
                case 0: api.cancel((ClientCertRequest) args.get(0)); break;
                case 1: api.ignore((ClientCertRequest) args.get(0)); break;
                default: api.proceed((ClientCertRequest) args.get(0), (PrivateKey) args.get(1), (List<X509Certificate>) args.get(2)); break;
            }
        } catch (Throwable error) {
            reply.reply(BridgeError.wrapError(error));
            return;
        }
        reply.reply(BridgeError.wrapResult(result));
    }

    private static long n(Object value) {
        return ((Number) value).longValue();
    }
}
