/*
 * Serves one View channel, chosen by kind. The first argument is resolved to the View, the others
 * are converted by position, and the reply is [result] or an error list from
 * BridgeError.wrapError. Only getScrollPosition yields a result; the other kinds reply [null].
 */
package webview;

import android.view.View;

import java.util.List;

/** Handles the View channels: 0 scrollTo, 1 scrollBy, 2 getScrollPosition, 3/4 vertical/horizontal scroll bar, 5 overScrollMode, 6 insets to zero. */
public class ViewHandler implements messaging.BasicMessageChannel.Handler {
    public final ViewAndCertificateApi api;
    public final int kind;

    public ViewHandler(ViewAndCertificateApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, messaging.BasicMessageChannel.Reply reply) {
        // Only index 0 goes through the instance manager, so numeric coordinates and modes are
        // never swapped for registered objects.
        List<Object> args = BridgeError.args(message, api.a, 1);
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
            reply.reply(BridgeError.wrapError(error));
            return;
        }
        reply.reply(BridgeError.wrapResult(result));
    }

    private static long n(Object value) {
        // Accepts whichever Number type the decoder produced; a null or a non-number throws and is
        // replied as an error.
        return ((Number) value).longValue();
    }
}
