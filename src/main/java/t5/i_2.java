package t5;

/** The platform views channel's handler: what the framework asks of the native views. */
public interface i_2 {
    /** Resizes a view; the callback gets the new size. */
    void a(h_2 request, d5.d callback);

    /** Turns synchronizing to the native view hierarchy on or off. */
    void b(boolean enabled);

    /** Moves a view to the offset (left, top). */
    void d(int viewId, double left, double top);

    /** Sets a view's layout direction. */
    void e(int viewId, int direction);

    /** Delivers a touch to a view. */
    void f(g_2 touch);

    /** Clears a view's focus. */
    void l(int viewId);

    /** Creates a view drawn in a platform view layer. */
    void m(f_2 request);

    /** Creates a view in the hierarchy. */
    void p(f_2 request);

    /** Disposes a view. */
    void q(int viewId);

    /** Creates a view drawn into a texture; returns the texture id. */
    long t(f_2 request);

    /** Whether the engine draws with surface control. */
    boolean u();
}
