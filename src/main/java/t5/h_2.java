package t5;

/** A platform view resize request: view id a, new logical width b and height c. */
public class h_2 {
    public final int a;
    public final double b;
    public final double c;

    public h_2(int viewId, double width, double height) {
        this.a = viewId;
        this.b = width;
        this.c = height;
    }
}
