package webview;

/** The reply to the onReceivedHttpError send: same outcome rules as webview.BridgeReply. */
public class HttpErrorReply extends webview.BridgeReply {
    public HttpErrorReply(int kind, functions.Function1 callback) {
        super(kind, callback);
    }
}
