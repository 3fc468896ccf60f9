package a6;

import android.net.http.SslCertificate;
import android.view.View;
import android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;

/** Handles the ClientCertRequest channels: 0 cancel, 1 ignore, 2 proceed. */
public class d0_2 implements b3.a_2.Handler {
    public final m_2 api;
    public final int kind;

    public d0_2(m_2 api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, b3.a_2.Reply reply) {
        List<Object> args = a_2.args(message, api.a, kind == 2 ? 2 : 1);
        Object result = null;
        try {
            switch (kind) {
                case 0: api.cancel((ClientCertRequest) args.get(0)); break;
                case 1: api.ignore((ClientCertRequest) args.get(0)); break;
                default: api.proceed((ClientCertRequest) args.get(0), (PrivateKey) args.get(1), (List<X509Certificate>) args.get(2)); break;
            }
        } catch (Throwable error) {
            reply.reply(a_2.wrapError(error));
            return;
        }
        reply.reply(a_2.wrapResult(result));
    }

    private static long n(Object value) {
        return ((Number) value).longValue();
    }
}
