package n2;

import java.util.concurrent.Executor;

/**
 * One entry of a task's queue, run on its executor once the task has finished: either a
 * listener (c_2) told of the cancellation, or a continuation (an object with a(result), like
 * g4.l_2, or an a_2) whose answer completes the result task c.
 */
public final class m_2 {
    public final Executor a;
    public final Object b;
    public final p_2 c;
    /** For a listener: 0 success, 1 failure, 2 cancellation. */
    private final int mode;

    public m_2(Executor executor, c_2 listener) {
        this(executor, listener, 2);
    }

    m_2(Executor executor, c_2 listener, int mode) {
        this.a = executor;
        this.b = listener;
        this.c = null;
        this.mode = mode;
    }

    public m_2(Executor executor, Object continuation, p_2 resultTask) {
        this.a = executor;
        this.b = continuation;
        this.c = resultTask;
        this.mode = -1;
    }

    /** Called with the finished task. */
    public void d(final p_2 task) {
        this.a.execute(new Runnable() {
            @Override
            public void run() {
                m_2.this.run(task);
            }
        });
    }

    void run(p_2 task) {
        if (this.mode >= 0) {
            c_2 listener = (c_2) this.b;
            if (this.mode == 0 && task.j()) {
                listener.e(task.h());
            } else if (this.mode == 1 && !task.d && task.g() != null) {
                listener.a(task.g());
            } else if (this.mode == 2 && task.d) {
                listener.b();
            }
            return;
        }
        if (task.d) {
            this.c.q();
            return;
        }
        if (!task.j()) {
            this.c.o(task.g());
            return;
        }
        try {
            Object answer;
            if (this.b instanceof g4.l_2) {
                answer = ((g4.l_2) this.b).a(task.h());
            } else if (this.b instanceof a_2) {
                answer = ((a_2) this.b).i(task);
            } else {
                answer = task.h();
            }
            if (answer instanceof p_2) {
                final p_2 next = (p_2) answer;
                next.b.d(new m_2(j_2.b, new a_2() {
                    @Override
                    public Object i(p_2 t) {
                        return t.h();
                    }
                }, this.c));
                next.p();
            } else {
                this.c.n(answer);
            }
        } catch (Exception e) {
            this.c.o(e);
        }
    }
}
