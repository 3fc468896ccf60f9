package platformview;

/** A platform view resize request: view id a, new logical width b and height c. */
public class PlatformViewResizeRequest {
    public final int viewId;
    public final double newLogicalWidth;
    public final double newLogicalHeight;

    public PlatformViewResizeRequest(int viewId, double width, double height) {
        this.viewId = viewId;
        this.newLogicalWidth = width;
        this.newLogicalHeight = height;
    }
}
