package coroutines;

/** A scoped coroutine: a job whose final state is handed to its continuation (uCont), if any. */
public class ScopeCoroutine extends JobSupport {
    public final kotlin.jvm.functions.Function1 uCont;

    public ScopeCoroutine(kotlin.jvm.functions.Function1 continuation) {
        this.uCont = continuation;
    }

    @Override
    public void m(Object state) {
        if (this.uCont != null) {
            this.uCont.invoke(state);
        }
    }
}
