package platformview;

/** Told the size a platform view was resized to. */
public interface PlatformViewResizeCallback {
    void a(int width, int height);
}
