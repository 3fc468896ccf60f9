package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A task: finishes once with a result, a failure or a cancellation. Queue entries (b) wait for
 * the end and are run by p() once it has come.
 */
public final class Task {
    /** The queue of entries run when the task has finished. */
    public final Queue b = new Queue();
    /** Whether the task was cancelled. */
    public boolean d;
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Entries waiting for the task's end. */
    public static final class Queue {
        private final ArrayDeque<ListenerEntry> entries = new ArrayDeque<>();

        public void d(ListenerEntry entry) {
            synchronized (this.entries) {
                this.entries.add(entry);
            }
        }

        void run(Task task) {
            while (true) {
                ListenerEntry entry;
                synchronized (this.entries) {
                    entry = this.entries.poll();
                }
                if (entry == null) {
                    return;
                }
                entry.d(task);
            }
        }
    }

    /** Completed with a result, not failed nor cancelled. */
    public boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && !this.d && this.exception == null;
        }
    }

    /** The result of a successful task. */
    public Object getResult() {
        synchronized (this.lock) {
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.d) {
                throw new java.util.concurrent.CancellationException("Task is already canceled.");
            }
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }
    }

    /** The failure, or null. */
    public Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    /** Whether the task has finished in any way. */
    public boolean isComplete() {
        synchronized (this.lock) {
            return this.complete;
        }
    }

    /** Adds a listener told of a failure. */
    public Task c(Executor executor, TaskListener listener) {
        this.b.d(new ListenerEntry(executor, listener, 1));
        this.p();
        return this;
    }

    /** Adds a listener told of a success. */
    public Task d(Executor executor, TaskListener listener) {
        this.b.d(new ListenerEntry(executor, listener, 0));
        this.p();
        return this;
    }

    /** Continues with the continuation's answer (a task or a value) once this task has finished. */
    public Task continueWith(Executor executor, Continuation continuation) {
        Task next = new Task();
        this.b.d(new ListenerEntry(executor, continuation, next));
        this.p();
        return next;
    }

    /** Runs the queued entries when the task has finished. */
    public void p() {
        if (this.isComplete()) {
            this.b.run(this);
        }
    }

    public void setResult(Object value) {
        if (!this.trySetResult(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!this.trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(Object value) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = value;
        }
        this.p();
        return true;
    }

    public boolean trySetException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = e;
        }
        this.p();
        return true;
    }

    /** Cancels the task if it has not finished. */
    public boolean tryCancel() {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.d = true;
        }
        this.p();
        return true;
    }
}
