package a6;

import android.net.http.SslCertificate;
import android.view.View;
import android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;

/** Handles the SslCertificateDName channels: 0 getCName, 1 getDName, 2 getOName, 3 getUName. */
public class j0_2 implements b3.a_2.Handler {
    public final m_2 api;
    public final int kind;

    public j0_2(m_2 api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, b3.a_2.Reply reply) {
        List<Object> args = a_2.args(message, api.a, 1);
        Object result = null;
        try {
            switch (kind) {
                case 0: result = api.getCName((SslCertificate.DName) args.get(0)); break;
                case 1: result = api.getDName((SslCertificate.DName) args.get(0)); break;
                case 2: result = api.getOName((SslCertificate.DName) args.get(0)); break;
                default: result = api.getUName((SslCertificate.DName) args.get(0)); break;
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
