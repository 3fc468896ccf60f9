package webview;

/** The reply to the onReceivedHttpError send: same outcome rules as BridgeReply. */
public class HttpErrorReply extends BridgeReply {
    public HttpErrorReply(int kind, kotlin.jvm.functions.Function1 callback) {
        super(kind, callback);
    }
}
