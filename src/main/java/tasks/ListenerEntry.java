package tasks;

import java.util.concurrent.Executor;

/**
 * One entry of a task's queue, run on its executor once the task has finished: either a
 * listener (TaskListener) told of the cancellation, or a continuation (an object with a(result), like
 * push.TopicOperation, or an Continuation) whose answer completes the result task c.
 */
public final class ListenerEntry {
    public final Executor a;
    public final Object b;
    public final Task c;
    /** For a listener: 0 success, 1 failure, 2 cancellation. */
    private final int mode;

    public ListenerEntry(Executor executor, TaskListener listener) {
        this(executor, listener, 2);
    }

    ListenerEntry(Executor executor, TaskListener listener, int mode) {
        this.a = executor;
        this.b = listener;
        this.c = null;
        this.mode = mode;
    }

    public ListenerEntry(Executor executor, Object continuation, Task resultTask) {
        this.a = executor;
        this.b = continuation;
        this.c = resultTask;
        this.mode = -1;
    }

    /** Called with the finished task. */
    public void d(final Task task) {
        this.a.execute(new Runnable() {
            @Override
            public void run() {
                ListenerEntry.this.run(task);
            }
        });
    }

    void run(Task task) {
        if (this.mode >= 0) {
            TaskListener listener = (TaskListener) this.b;
            if (this.mode == 0 && task.isSuccessful()) {
                listener.e(task.getResult());
            } else if (this.mode == 1 && !task.d && task.getException() != null) {
                listener.a(task.getException());
            } else if (this.mode == 2 && task.d) {
                listener.b();
            }
            return;
        }
        if (task.d) {
            this.c.tryCancel();
            return;
        }
        if (!task.isSuccessful()) {
            this.c.trySetException(task.getException());
            return;
        }
        try {
            Object answer;
            if (this.b instanceof push.TopicOperation) {
                answer = ((push.TopicOperation) this.b).a(task.getResult());
            } else if (this.b instanceof Continuation) {
                answer = ((Continuation) this.b).i(task);
            } else {
                answer = task.getResult();
            }
            if (answer instanceof Task) {
                final Task next = (Task) answer;
                next.b.d(new ListenerEntry(TaskExecutors.b, new Continuation() {
                    @Override
                    public Object i(Task t) {
                        return t.getResult();
                    }
                }, this.c));
                next.p();
            } else {
                this.c.trySetResult(answer);
            }
        } catch (Exception e) {
            this.c.trySetException(e);
        }
    }
}
