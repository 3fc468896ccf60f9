package tasks;

import java.util.concurrent.Callable;

/**
 * A runnable whose work is picked by kind: 6 runs the callable b and finishes the task a with
 * its result or failure; 8 hands the typeface b to the font callback a (an webview.TaggedValue holding an
 * kotlin.jvm.functions.Function1).
 */
public final class CompletionRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;

    public CompletionRunnable(Object first, Object second, int kind, boolean unused) {
        this.a = first;
        this.b = second;
        this.c = kind;
    }

    @Override
    public void run() {
        if (this.c == 8) {
            webview.TaggedValue callback = (webview.TaggedValue) this.a;
            if (callback.value instanceof kotlin.jvm.functions.Function1) {
                ((kotlin.jvm.functions.Function1) callback.value).invoke(this.b);
            }
            return;
        }
        if (this.c == 6) {
            Task task = (Task) this.a;
            try {
                task.setResult(((Callable) this.b).call());
            } catch (Exception e) {
                task.setException(e);
            } catch (Throwable th) {
                task.setException(new RuntimeException(th));
            }
        }
    }
}
