package coroutines;

/** A scoped coroutine: a job whose final state is handed to its continuation (uCont), if any. */
public class ScopeCoroutine extends coroutines.JobSupport {
    public final functions.Function1 e_2;

    public ScopeCoroutine(functions.Function1 continuation) {
        this.e_2 = continuation;
    }

    @Override
    public void m(Object state) {
        if (this.e_2 != null) {
            this.e_2.f(state);
        }
    }
}
