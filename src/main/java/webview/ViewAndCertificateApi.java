/*
 * Host api in which each method forwards to the View, ClientCertRequest or SslCertificate.DName it
 * is handed, converting between the bridge's long numbers and the platform's int values. The
 * channel handlers resolve those objects through the registrar in a and then call these methods.
 */
package webview;

import android.net.http.SslCertificate;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * A host api of the webview bridge, reached by the View, ClientCertRequest and SslCertificateDName
 * channels; `a` is its registrar. Each method acts on the native object it is given.
 */
public class ViewAndCertificateApi {
    public final BridgeRegistrar a;

    public ViewAndCertificateApi(BridgeRegistrar registrar) {
        this.a = registrar;
    }

    public void scrollTo(View view, long x, long y) {
        // The long-to-int casts keep only the low 32 bits, so coordinates must fit in an int.
        view.scrollTo((int) x, (int) y);
    }

    public void scrollBy(View view, long x, long y) {
        view.scrollBy((int) x, (int) y);
    }

    /** [x, y] of the view's scroll position. */
    public List<Object> getScrollPosition(View view) {
        List<Object> point = new ArrayList<>();
        // Boxed as Long, matching the long parameters the scroll methods take.
        point.add((long) view.getScrollX());
        point.add((long) view.getScrollY());
        return point;
    }

    public void setVerticalScrollBarEnabled(View view, boolean enabled) {
        view.setVerticalScrollBarEnabled(enabled);
    }

    public void setHorizontalScrollBarEnabled(View view, boolean enabled) {
        view.setHorizontalScrollBarEnabled(enabled);
    }

    public void setOverScrollMode(View view, long mode) {
        view.setOverScrollMode((int) mode);
    }

    public void setInsetListenerToSetInsetsToZero(View view) {
        // Every insets pass now returns a WindowInsets built with no values set, so the view is
        // given zero insets.
        view.setOnApplyWindowInsetsListener((v, insets) -> new WindowInsets.Builder().build());
    }

    public void cancel(ClientCertRequest request) {
        request.cancel();
    }

    public void ignore(ClientCertRequest request) {
        request.ignore();
    }

    public void proceed(ClientCertRequest request, PrivateKey key, List<X509Certificate> chain) {
        // A null chain stays null; otherwise the list is copied into the array that the platform
        // call takes.
        request.proceed(key, chain == null ? null : chain.toArray(new X509Certificate[0]));
    }

    public String getCName(SslCertificate.DName name) {
        return name.getCName();
    }

    public String getDName(SslCertificate.DName name) {
        return name.getDName();
    }

    public String getOName(SslCertificate.DName name) {
        return name.getOName();
    }

    public String getUName(SslCertificate.DName name) {
        return name.getUName();
    }
}
