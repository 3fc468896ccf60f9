package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.dns.NetworkHelpers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import n2.p_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Google services helpers (jobs G1, G2): tasks and component ordering. */
@RunWith(RobolectricTestRunner.class)
public class GoogleServicesTest {
    private static Object offMain(java.util.concurrent.Callable<Object> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<Object> future = executor.submit(work);
            return future.get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void awaitTaskAnswersResultFailureAndCancellation() throws Exception {
        assertEquals("ok", offMain(() -> NetworkHelpers.awaitTask(NetworkHelpers.completedTask("ok"))));
        final p_2 later = new p_2();
        new Thread(() -> later.l(7)).start();
        assertEquals(7, offMain(() -> NetworkHelpers.awaitTask(later)));
        Object failed = offMain(() -> {
            try {
                NetworkHelpers.awaitTask(NetworkHelpers.failedTask(new Exception("boom")));
                return "no";
            } catch (ExecutionException e) {
                return e.getCause().getMessage();
            }
        });
        assertEquals("boom", failed);
        final p_2 cancelled = new p_2();
        cancelled.q();
        Object answer = offMain(() -> {
            try {
                NetworkHelpers.awaitTask(cancelled);
                return "no";
            } catch (CancellationException e) {
                return "cancelled";
            }
        });
        assertEquals("cancelled", answer);
        Object timedOut = offMain(() -> {
            try {
                NetworkHelpers.awaitTaskWithTimeout(new p_2(), 1);
                return "no";
            } catch (TimeoutException e) {
                return "timeout";
            }
        });
        assertEquals("timeout", timedOut);
        try {
            NetworkHelpers.awaitTask(NetworkHelpers.completedTask("x"));
            fail("the main thread must be refused");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void submitCallableRunsOnTheExecutor() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        p_2 task = NetworkHelpers.submitCallable(executor, () -> Thread.currentThread().getName());
        Object name = offMain(() -> NetworkHelpers.awaitTask(task));
        executor.shutdown();
        assertTrue(((String) name).startsWith("pool-"));
    }

    private static p3.b_2 component(Class provided, int type, Class... needs) {
        HashSet deps = new HashSet();
        for (Class need : needs) {
            deps.add(p3.i_2.a(need));
        }
        return new p3.b_2(null, new HashSet(Collections.singleton(p3.q_2.a(provided))), deps, 0, type, null, new HashSet());
    }

    @Test
    public void sortDependenciesChecksTheGraph() {
        ArrayList chain = new ArrayList();
        chain.add(component(String.class, 0, Integer.class));
        chain.add(component(Integer.class, 0, Long.class));
        chain.add(component(Long.class, 0));
        NetworkHelpers.sortDependencies(chain);

        ArrayList twice = new ArrayList();
        twice.add(component(String.class, 0));
        twice.add(component(String.class, 0));
        try {
            NetworkHelpers.sortDependencies(twice);
            fail("two providers of one unique type");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("java.lang.String"));
        }

        ArrayList cycle = new ArrayList();
        cycle.add(component(String.class, 0, Integer.class));
        cycle.add(component(Integer.class, 0, String.class));
        try {
            NetworkHelpers.sortDependencies(cycle);
            fail("a cycle");
        } catch (p3.j_2 expected) {
            assertTrue(expected.getMessage().startsWith("Dependency cycle detected"));
        }
    }
}
