package a6;

/** A result callback of the webview bridge's sends; kind 2 keeps the last result (Unit or a Result.Failure). */
public class t_2 implements m6.l_2 {
    public final int kind;
    public volatile Object last;

    public t_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object f(Object value) {
        last = value;
        return kotlin.Unit.INSTANCE;
    }
}
