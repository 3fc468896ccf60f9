package webview;

/** The webview bridge's registrar under its readable name: a6.r0; getCodec is l(). */
public class InstanceHolder extends a6.r0 {
    public InstanceHolder(u5.f_2 messenger, a6.d instances) {
        super(messenger, instances);
    }

    @Override
    protected u5.l_2 newCodec() {
        return new DefaultCodec(0, (a6.d) e);
    }

    public messaging.Codec getCodec() {
        return (messaging.Codec) l();
    }
}
