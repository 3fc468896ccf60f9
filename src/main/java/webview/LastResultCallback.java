package webview;

/** A result callback of the webview bridge's sends; kind 2 keeps the last result (Unit or a Result.Failure). */
public class LastResultCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public volatile Object last;

    public LastResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        last = value;
        return kotlin.Unit.INSTANCE;
    }
}
