package text;

/** Tells a font callback that its request failed with a status. */
public final class FontRequestFailedTask implements Runnable {
    private final webview.TaggedValue a;
    private final int b;

    public FontRequestFailedTask(webview.TaggedValue callback, int status) {
        this.a = callback;
        this.b = status;
    }

    @Override
    public void run() {
        if (this.a.value instanceof functions.Function1) {
            ((functions.Function1) this.a.value).f(Integer.valueOf(this.b));
        }
    }
}
