package t5;

/** A touch for a platform view: view id a, motion action b, position (c, d), times e (down) and f (event). */
public class g_2 {
    public final int a;
    public final int b;
    public final float c;
    public final float d;
    public final long e;
    public final long f;

    public g_2(int viewId, int action, float x, float y, long downTime, long eventTime) {
        this.a = viewId;
        this.b = action;
        this.c = x;
        this.d = y;
        this.e = downTime;
        this.f = eventTime;
    }
}
