package plugin;

/**
 * The answer to one call from Dart. The engine's reply overrides success, error and
 * notImplemented; a wrapper hands them on to the callbacks it holds in inner.
 */
public class PluginCallbacks {
    public final Object inner;

    public PluginCallbacks(Object inner) {
        this.inner = inner;
    }

    public void success(Object result) {
        ((PluginCallbacks) this.inner).success(result);
    }

    public void error(String code, String message, Object details) {
        ((PluginCallbacks) this.inner).error(code, message, details);
    }

    public void notImplemented() {
        ((PluginCallbacks) this.inner).notImplemented();
    }

    /** The answer to a permission request. */
    public void onResult(boolean granted) {
        success(Boolean.valueOf(granted));
    }

    /** A measured value, such as a server delay in milliseconds. */
    public void handle(long value) {
        success(Long.valueOf(value));
    }
}
