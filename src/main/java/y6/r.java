package y6;

/** A scoped coroutine: a job whose final state is handed to its continuation (uCont), if any. */
public class r extends t6.p0_2 {
    public final m6.l_2 e_2;

    public r(m6.l_2 continuation) {
        this.e_2 = continuation;
    }

    @Override
    public void m(Object state) {
        if (this.e_2 != null) {
            this.e_2.f(state);
        }
    }
}
