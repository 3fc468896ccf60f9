/*
 * Serves one SslCertificate.DName channel, by kind. The first argument is resolved to the DName
 * and the matching getter's string is replied as [name]. Any throwable is replied as an error
 * list, for example a ClassCastException when an unknown identifier stays a raw number.
 */
package webview;

import android.net.http.SslCertificate;

import java.util.List;

/** Handles the SslCertificateDName channels: 0 getCName, 1 getDName, 2 getOName, 3 getUName. */
public class SslCertificateDNameHandler implements messaging.BasicMessageChannel.Handler {
    public final ViewAndCertificateApi api;
    public final int kind;

    public SslCertificateDNameHandler(ViewAndCertificateApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, messaging.BasicMessageChannel.Reply reply) {
        List<Object> args = BridgeError.args(message, api.a, 1);
        Object result = null;
        try {
            switch (kind) {
                case 0: result = api.getCName((SslCertificate.DName) args.get(0)); break;
                case 1: result = api.getDName((SslCertificate.DName) args.get(0)); break;
                case 2: result = api.getOName((SslCertificate.DName) args.get(0)); break;
                // Every kind other than 0 to 2 lands here, so 3 and anything larger reads the U
                // name.
                default: result = api.getUName((SslCertificate.DName) args.get(0)); break;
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
