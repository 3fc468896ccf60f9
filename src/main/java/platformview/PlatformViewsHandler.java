package platformview;

/** The platform views channel's handler: what the framework asks of the native views. */
public interface PlatformViewsHandler {
    /** Resizes a view; the callback gets the new size. */
    void a(PlatformViewResizeRequest request, PlatformViewResizeCallback callback);

    /** Turns synchronizing to the native view hierarchy on or off. */
    void b(boolean enabled);

    /** Moves a view to the offset (left, top). */
    void d(int viewId, double left, double top);

    /** Sets a view's layout direction. */
    void e(int viewId, int direction);

    /** Delivers a touch to a view. */
    void f(PlatformViewTouch touch);

    /** Clears a view's focus. */
    void l(int viewId);

    /** Creates a view drawn in a platform view layer. */
    void m(PlatformViewCreationRequest request);

    /** Creates a view in the hierarchy. */
    void p(PlatformViewCreationRequest request);

    /** Disposes a view. */
    void q(int viewId);

    /** Creates a view drawn into a texture; returns the texture id. */
    long t(PlatformViewCreationRequest request);

    /** Whether the engine draws with surface control. */
    boolean u();
}
