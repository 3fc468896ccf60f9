package a6;

import java.nio.ByteBuffer;

/** A platform view factory: a decodes the creation parameters, a(args) builds the view. */
public abstract class z_2 {
    /** Decodes creation parameters. */
    public interface Decoder {
        Object b(ByteBuffer params);
    }

    public final Decoder a;

    protected z_2(Decoder codec) {
        this.a = codec;
    }

    public abstract io.flutter.plugin.platform.h_2 a(Object args);
}
