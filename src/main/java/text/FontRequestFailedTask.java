package text;

/** Tells a font callback that its request failed with a status. */
public final class FontRequestFailedTask implements Runnable {
    private final webview.TaggedValue callback;
    private final int status;

    public FontRequestFailedTask(webview.TaggedValue callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        if (this.callback.value instanceof kotlin.jvm.functions.Function1) {
            ((kotlin.jvm.functions.Function1) this.callback.value).invoke(Integer.valueOf(this.status));
        }
    }
}
