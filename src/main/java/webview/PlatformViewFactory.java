package webview;

import java.nio.ByteBuffer;

/** A platform view factory: a decodes the creation parameters, a(args) builds the view. */
public abstract class PlatformViewFactory {
    /** Decodes creation parameters. */
    public interface Decoder {
        Object b(ByteBuffer params);
    }

    public final Decoder a;

    protected PlatformViewFactory(Decoder codec) {
        this.a = codec;
    }

    public abstract io.flutter.plugin.platform.PlatformView a(Object args);
}
