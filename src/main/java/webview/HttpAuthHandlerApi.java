package webview;

import android.webkit.HttpAuthHandler;

/** The HttpAuthHandler host api of the webview bridge: each method acts on the handler it is given. */
public class HttpAuthHandlerApi {
    public final InstanceHolder instanceHolder;

    public HttpAuthHandlerApi(InstanceHolder instanceHolder) {
        this.instanceHolder = instanceHolder;
    }

    public boolean useHttpAuthUsernamePassword(HttpAuthHandler handler) {
        return handler.useHttpAuthUsernamePassword();
    }

    public void cancel(HttpAuthHandler handler) {
        handler.cancel();
    }

    public void proceed(HttpAuthHandler handler, String username, String password) {
        handler.proceed(username, password);
    }
}
