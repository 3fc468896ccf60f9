package a6;

import android.net.http.SslCertificate;
import android.view.View;
import android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;

/** Handles the View channels: 0 scrollTo, 1 scrollBy, 2 getScrollPosition, 3/4 vertical/horizontal scroll bar, 5 overScrollMode, 6 insets to zero. */
public class k0_2 implements b3.a_2.Handler {
    public final m_2 api;
    public final int kind;

    public k0_2(m_2 api, int kind) {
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
                case 0: api.scrollTo((View) args.get(0), n(args.get(1)), n(args.get(2))); break;
                case 1: api.scrollBy((View) args.get(0), n(args.get(1)), n(args.get(2))); break;
                case 2: result = api.getScrollPosition((View) args.get(0)); break;
                case 3: api.setVerticalScrollBarEnabled((View) args.get(0), (Boolean) args.get(1)); break;
                case 4: api.setHorizontalScrollBarEnabled((View) args.get(0), (Boolean) args.get(1)); break;
                case 5: api.setOverScrollMode((View) args.get(0), n(args.get(1))); break;
                default: api.setInsetListenerToSetInsetsToZero((View) args.get(0)); break;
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
