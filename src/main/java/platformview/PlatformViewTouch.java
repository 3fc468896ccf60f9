package platformview;

/** A touch for a platform view: view id a, motion action b, position (c, d), times e (down) and f (event). */
public class PlatformViewTouch {
    public final int a;
    public final int b;
    public final float c;
    public final float d;
    public final long e;
    public final long f;

    public PlatformViewTouch(int viewId, int action, float x, float y, long downTime, long eventTime) {
        this.a = viewId;
        this.b = action;
        this.c = x;
        this.d = y;
        this.e = downTime;
        this.f = eventTime;
    }
}
