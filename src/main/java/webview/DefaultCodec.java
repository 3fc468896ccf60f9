package webview;

/** The webview bridge's codec under its readable name: a6.b_2. */
public class DefaultCodec extends a6.b_2 implements messaging.Codec {
    public DefaultCodec(int kind) {
        super(kind);
    }

    public DefaultCodec(int kind, a6.d instances) {
        super(kind, instances);
    }
}
