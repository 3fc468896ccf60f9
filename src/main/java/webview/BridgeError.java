package webview;

import java.util.ArrayList;
import java.util.List;

/** An error for the other side of the webview bridge (code, message, details), and the reply wrappers. */
public class BridgeError extends RuntimeException {
    public final String code;
    public final Object details;

    public BridgeError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    /** A successful reply: [result]. */
    public static List<Object> wrapResult(Object result) {
        List<Object> out = new ArrayList<>();
        out.add(result);
        return out;
    }

    /** An error reply: [code, message, details]. */
    public static List<Object> wrapError(Throwable error) {
        List<Object> out = new ArrayList<>();
        if (error instanceof BridgeError) {
            BridgeError bridgeError = (BridgeError) error;
            out.add(bridgeError.code);
            out.add(bridgeError.getMessage());
            out.add(bridgeError.details);
        } else {
            out.add(error.getClass().getSimpleName());
            out.add(error.toString());
            out.add("Cause: " + error.getCause() + ", Stacktrace: " + android.util.Log.getStackTraceString(error));
        }
        return out;
    }

    /**
     * The message's arguments; the first `objects` of them are native objects, resolved through the
     * registrar's instance manager when there is one. Plain numbers stay numbers.
     */
    public static List<Object> args(Object message, BridgeRegistrar registrar, int objects) {
        List<Object> out = new ArrayList<>();
        if (message instanceof List) {
            for (Object arg : (List<?>) message) {
                out.add(out.size() < objects && registrar != null && registrar.instanceManager instanceof InstanceManager ? ((InstanceManager) registrar.instanceManager).resolve(arg) : arg);
            }
        }
        return out;
    }
}
