package platformview;

import java.nio.ByteBuffer;

/** A platform view creation request: id a, type b, logical size c x d, direction g, params i. */
public class PlatformViewCreationRequest {
    public final int a;
    public final String b;
    public final double c;
    public final double d;
    public final int g;
    public final ByteBuffer i;

    public PlatformViewCreationRequest(int viewId, String viewType, double width, double height, int direction, ByteBuffer params) {
        this.a = viewId;
        this.b = viewType;
        this.c = width;
        this.d = height;
        this.g = direction;
        this.i = params;
    }
}
