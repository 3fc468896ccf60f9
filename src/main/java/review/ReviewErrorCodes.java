/*
 * Maps the three review error codes -1, -2 and -100 to a readable message and to a constant name,
 * filled once when the class loads.
 */
package review;

import java.util.HashMap;

/** Review error codes: a their messages, b their anchors in the ReviewErrorCode reference. */
public final class ReviewErrorCodes {
    /**
     * Codes that are not listed give null from get.
     */
    public static final HashMap<Integer, String> MESSAGES = new HashMap<>();
    public static final HashMap<Integer, String> ANCHORS = new HashMap<>();

    static {
        MESSAGES.put(-1, "The Play Store app is either not installed or not the official version.");
        MESSAGES.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        MESSAGES.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        ANCHORS.put(-1, "PLAY_STORE_NOT_FOUND");
        ANCHORS.put(-2, "INVALID_REQUEST");
        ANCHORS.put(-100, "INTERNAL_ERROR");
    }

    private ReviewErrorCodes() {
    }
}
