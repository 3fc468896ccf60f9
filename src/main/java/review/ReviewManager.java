package review;

/**
 * The review manager: a is the store's review service (null when the Play Store is missing), b the
 * package asking, c the logger.
 */
public class ReviewManager {
    public static final diagnostics.PlayCoreLogger c = new diagnostics.PlayCoreLogger("ReviewService");
    public final ReviewService a;
    public final String b;

    public ReviewManager(ReviewService service, String packageName) {
        this.a = service;
        this.b = packageName;
    }
}
