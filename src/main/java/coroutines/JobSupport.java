package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A job's completion state machine. The state starts incomplete; M tries to move it to a final
 * state (its caller then calls m), E completes it once and calls m with the final state.
 */
public class JobSupport {
    private static final Object EMPTY = new webview.TaggedValue(0, "EMPTY");

    /** Reads and swaps the state of any job. */
    public static final AtomicReferenceFieldUpdater c =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "_state");

    private volatile Object _state = EMPTY;

    private static boolean isIncomplete(Object state) {
        return state == EMPTY || state instanceof Incomplete;
    }

    /**
     * Tries to complete from state with proposedUpdate: CoroutineSupport.c when already complete, CoroutineSupport.d_2 when the
     * state changed meanwhile (retry), else the final state.
     */
    public final Object M(Object state, Object proposedUpdate) {
        if (!isIncomplete(state)) {
            return CoroutineSupport.c;
        }
        Object update = proposedUpdate instanceof Incomplete ? new IncompleteStateBox((Incomplete) proposedUpdate) : proposedUpdate;
        if (!c.compareAndSet(this, state, update)) {
            return CoroutineSupport.d_2;
        }
        return update;
    }

    /** Completes once with proposedUpdate and returns the final state. */
    public final Object E(Object proposedUpdate) {
        while (true) {
            Object result = M(c.get(this), proposedUpdate);
            if (result == CoroutineSupport.c) {
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + proposedUpdate);
            }
            if (result != CoroutineSupport.d_2) {
                m(result);
                return result;
            }
        }
    }

    /** Called with the final state once the job is complete. */
    public void m(Object state) {
    }
}
