package s2;

/**
 * The review manager: a is the store's review service (null when the Play Store is missing), b the
 * package asking, c the logger.
 */
public class e_2 {
    public static final b5.y_2 c = new b5.y_2("ReviewService");
    public final t2.i_2 a;
    public final String b;

    public e_2(t2.i_2 service, String packageName) {
        this.a = service;
        this.b = packageName;
    }
}
