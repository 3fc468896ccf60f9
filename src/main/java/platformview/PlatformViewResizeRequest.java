package platformview;

/** A platform view resize request: view id a, new logical width b and height c. */
public class PlatformViewResizeRequest {
    public final int a;
    public final double b;
    public final double c;

    public PlatformViewResizeRequest(int viewId, double width, double height) {
        this.a = viewId;
        this.b = width;
        this.c = height;
    }
}
