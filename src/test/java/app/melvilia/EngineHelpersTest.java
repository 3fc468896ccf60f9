/*
 * Tests engine-side helpers held in MultiTypeHolder instances, each built from the collaborators
 * of one feature. The features are platform-view controllers, the key-event channel, the
 * motion-event queue, share, and ReviewManager. Each test builds its own holder and mostly asserts
 * on the collaborators it passed in, or on what the engine sent to Dart. Recorder captures answers
 * sent back to callers as strings, so results can be compared as lists.
 */
package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.core.MultiTypeHolder;

import embedding.FlutterEngine;
import embedding.JsonCodec;

import io.flutter.plugin.platform.PlatformViewRegistryImpl;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Engine-side helpers: platform views, key and motion events, share, review. */
@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A result that records what it was answered with. */
    static final class Recorder implements messaging.MethodResult {
        /**
         * Holds one entry per answer, in order. Errors keep only their code, so messages and
         * details are never compared.
         */
        final List<String> answers = new ArrayList<>();

        @Override
        public void success(Object result) {
            answers.add("success " + result);
        }

        @Override
        public void error(String code, String message, Object details) {
            answers.add("error " + code);
        }

        @Override
        public void notImplemented() {
            answers.add("notImplemented");
        }
    }

    /**
     * A fresh registry whose "plain" views store any layout direction set on them in their tag
     * instead of applying it, so the test can read back the direction that reached the view.
     */
    private PlatformViewRegistryImpl registry() {
        PlatformViewRegistryImpl registry = new PlatformViewRegistryImpl();
        registry.a("plain", new webview.PlatformViewFactory(params -> null) {
            @Override
            public io.flutter.plugin.platform.PlatformView a(Object args) {
                View view = new View(context) {
                    @Override
                    public void setLayoutDirection(int direction) {
                        setTag(direction);
                    }
                };
                return () -> view;
            }
        });
        return registry;
    }

    @Test
    public void platformViewIdsGoToTheirController() {
        PlatformViewRegistryImpl registry = registry();
        PlatformViewsController firstController = new PlatformViewsController(registry);
        PlatformViewsController2 secondController = new PlatformViewsController2(registry);
        // The second controller is passed before the first. Views 2 and 1 are created through
        // different calls, and the assertions expect each one to land in a different controller,
        // reachable through the holder as the same object.
        MultiTypeHolder views = new MultiTypeHolder(0, secondController, firstController);
        views.m(new platformview.PlatformViewCreationRequest(2, "plain", 10, 10, View.LAYOUT_DIRECTION_LTR, null));
        views.p(new platformview.PlatformViewCreationRequest(1, "plain", 10, 10, View.LAYOUT_DIRECTION_LTR, null));
        assertSame(secondController.k(2), views.k(2));
        assertSame(firstController.k(1), views.k(1));

        // The same offset leaves view 2's translation at 0 but moves view 1 to x = 5.
        views.d(2, 5, 6);
        assertEquals(0f, secondController.k(2).getTranslationX(), 0f);
        views.d(1, 5, 6);
        assertEquals(5f, firstController.k(1).getTranslationX(), 0f);
        views.e(2, View.LAYOUT_DIRECTION_RTL);
        assertEquals(View.LAYOUT_DIRECTION_RTL, secondController.k(2).getTag());

        // Resizing view 1 to 30 by 40 must report width 30 to the callback and set the view's
        // layout height to 40.
        int[] resized = new int[2];
        views.a(new platformview.PlatformViewResizeRequest(1, 30, 40), (w, h) -> { resized[0] = w; resized[1] = h; });
        assertEquals(30, resized[0]);
        assertEquals(40, firstController.k(1).getLayoutParams().height);

        // After each view is disposed, its controller can no longer find it.
        views.q(2);
        assertNull(secondController.k(2));
        views.q(1);
        assertNull(firstController.k(1));
    }

    @Test
    public void unknownViewTypeIsReported() {
        MultiTypeHolder views = new MultiTypeHolder(0, new PlatformViewsController2(registry()), new PlatformViewsController(registry()));
        try {
            views.m(new platformview.PlatformViewCreationRequest(3, "missing", 1, 1, 0, null));
            fail();
        } catch (IllegalStateException expected) {
            // The exact text is compared, including the unregistered type name at the end.
            assertEquals("Trying to create a platform view of unregistered type: missing", expected.getMessage());
        }
    }

    @Test
    public void keyDownGoesToTheFrameworkAndMultipleIsRefused() {
        FlutterEngine engine = new FlutterEngine();
        // Key events go to Dart as JSON on flutter/keyevent, and the engine records each message
        // it sends to Dart as one string.
        messaging.BasicMessageChannel channel = new messaging.BasicMessageChannel(engine, "flutter/keyevent", JsonCodec.INSTANCE, 26);
        MultiTypeHolder keys = new MultiTypeHolder(new diagnostics.PlayCoreLogger(channel));
        List<Boolean> handled = new ArrayList<>();
        keys.r(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), handled::add);
        assertEquals(1, engine.toDart.size());
        String sent = engine.toDart.get(0);
        // KEYCODE_A is sent as keyCode 29, and the callback reports false.
        assertTrue(sent, sent.startsWith("flutter/keyevent ") && sent.contains("\"keydown\"") && sent.contains("\"keyCode\":29"));
        assertEquals(List.of(false), handled);

        // This constructor makes an ACTION_MULTIPLE event carrying the characters "ab". Nothing is
        // sent for it, and it is also reported as not handled.
        keys.r(new KeyEvent(0, "ab", 0, 0), handled::add);
        assertEquals(1, engine.toDart.size());
        assertEquals(List.of(false, false), handled);
    }

    @Test
    public void pollMotionEventDropsOlderOnes() {
        // The holder's first and second fields are a map of events keyed by time and a queue of
        // pending times.
        MultiTypeHolder motions = new MultiTypeHolder(19);
        LongSparseArray<MotionEvent> events = (LongSparseArray<MotionEvent>) motions.first;
        PriorityQueue<Long> pending = (PriorityQueue<Long>) motions.second;
        for (long t : new long[] {5, 7, 9}) {
            events.put(t, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            pending.add(t);
        }
        // Polling time 7 must return that event, drop the older event at 5 from the map, and leave
        // 9 at the head of the queue.
        MotionEvent event = motions.pollMotionEvent(new input.MotionEventId(7));
        assertEquals(7, event.getEventTime());
        assertNull(events.get(5));
        assertEquals(Long.valueOf(9), pending.peek());
    }

    @Test
    public void shareStartsAndASecondCallAnswersTheFirst() {
        // Runnable::run makes the dispatcher run work inline on the test thread, so nothing has to
        // be awaited.
        share.ShareLauncher runner = new share.ShareLauncher(context, new coroutines.ExecutorDispatcher(Runnable::run));
        share.ShareState state = new share.ShareState();
        MultiTypeHolder share = new MultiTypeHolder(runner, state);
        Map<String, Object> args = new HashMap<>();
        args.put("text", "hello");
        Recorder first = new Recorder();
        share.j(new messaging.MethodCall("share", args), first);
        // The share stays unanswered while the chooser is open, and its result is kept in the
        // state.
        assertTrue(first.answers.isEmpty());
        assertSame(first, state.c);

        Recorder second = new Recorder();
        // The second call answers the still-pending share with the unavailable marker, and the
        // unknown method itself gets notImplemented.
        share.j(new messaging.MethodCall("other", args), second);
        assertEquals(List.of("success dev.fluttercommunity.plus/share/unavailable"), first.answers);
        assertEquals(List.of("notImplemented"), second.answers);
    }

    @Test
    public void chosenTargetAnswersThePendingShare() {
        share.ShareState state = new share.ShareState();
        MultiTypeHolder share = new MultiTypeHolder(new share.ShareLauncher(context, new coroutines.ExecutorDispatcher(Runnable::run)), state);
        Recorder result = new Recorder();
        share.j(new messaging.MethodCall("share", Map.of("text", "hello")), result);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser carries an IntentSender. Firing it with a chosen component stands for the
        // user's pick, and idling the main looper delivers that pick.
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("t.app", "t.app.Share"));
        try {
            sender.sendIntent(context, 0, chosen, null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The pending share is answered with the chosen component in package/class form.
        assertEquals(List.of("success t.app/t.app.Share"), result.answers);
    }

    @Test
    public void reviewWithoutStoreFailsWithStatusMinusOne() {
        // Built with a null first argument, the ReviewManager returns a failed task. Its
        // ApiException has status -1 and a message saying the store app is not installed.
        MultiTypeHolder review = new MultiTypeHolder(new review.ReviewManager(null, context.getPackageName()));
        tasks.Task task = review.requestInAppReview();
        assertFalse(task.isSuccessful());
        review.ApiException failure = (review.ApiException) task.getException();
        assertEquals(-1, failure.getStatusCode());
        assertTrue(failure.getMessage(), failure.getMessage().contains("Play Store app is either not installed"));
    }
}
