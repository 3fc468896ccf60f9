package a6;

/** The webview bridge's registrar: the messenger (d), the instance manager (e) and the codec (l()). */
public class r0 {
    public final Object d;
    public final Object e;
    private u5.l_2 codec;

    public r0(u5.f_2 messenger, d instances) {
        this.d = messenger;
        this.e = instances;
    }

    protected u5.l_2 newCodec() {
        return new b_2(0, (d) e);
    }

    public u5.l_2 l() {
        if (codec == null) {
            codec = newCodec();
        }
        return codec;
    }
}
