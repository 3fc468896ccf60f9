package a6;

/** The WebViewClient api of the webview bridge: its registrar `a` carries the messenger, instances and codec. */
public class q_2 {
    public final r0 a;

    public q_2(r0 registrar) {
        this.a = registrar;
    }
}
