package a6;

import android.webkit.WebViewClient;

/** A WebViewClient whose callbacks go to the other side through its api `a`. */
public class f1_2 extends WebViewClient {
    public final q_2 a;

    public f1_2(q_2 api) {
        this.a = api;
    }
}
