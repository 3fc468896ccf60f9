/*
 * Tests helper code for task waiting, dependency sorting, installation storage, cross-process
 * locking, crypto, transport backends and messenger RPC. Waiting is tested on a worker thread
 * because the await helpers throw when called on the test's own thread. The other groups build a
 * MultiTypeHolder from one feature's collaborators and assert what it returns or what it does to
 * them. Tasks and binders are built by hand, so each path is driven directly rather than through a
 * live service.
 */
package app.melvilia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import app.core.MultiTypeHolder;
import app.core.PrimitiveConstructor;
import app.dns.NetworkHelpers;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;
import tasks.Task;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Google services helpers. */
@RunWith(RobolectricTestRunner.class)
public class GoogleServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the work on a fresh single worker thread and blocks until it returns. An exception from
     * the work reaches the caller wrapped in ExecutionException.
     */
    private static Object offMain(Callable<Object> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Returns whatever the work threw, or null if it finished, so failures can be asserted by
     * their type.
     */
    private static Throwable thrown(Callable<Object> work) {
        try {
            work.call();
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    private static byte[] hex(String text) {
        return java.util.HexFormat.of().parseHex(text);
    }

    @Test
    public void awaitTaskAnswersResultFailureAndCancellation() throws Exception {
        assertEquals("ok", offMain(() -> NetworkHelpers.awaitTask(NetworkHelpers.completedTask("ok"))));
        // The task is completed from another thread, so the await must block until the value 7
        // arrives.
        Task later = new Task();
        new Thread(() -> later.setResult(7)).start();
        assertEquals(7, offMain(() -> NetworkHelpers.awaitTask(later)));
        // A failed task surfaces as an ExecutionException whose cause is the original exception
        // with message "boom".
        Throwable failed = (Throwable) offMain(() -> thrown(() -> NetworkHelpers.awaitTask(NetworkHelpers.failedTask(new Exception("boom")))));
        assertEquals("boom", ((ExecutionException) failed).getCause().getMessage());
        Task cancelled = new Task();
        cancelled.tryCancel();
        assertTrue(offMain(() -> thrown(() -> NetworkHelpers.awaitTask(cancelled))) instanceof CancellationException);
        // A task that never completes times out. Called directly on the test thread, awaiting even
        // a completed task throws IllegalStateException.
        assertTrue(offMain(() -> thrown(() -> NetworkHelpers.awaitTaskWithTimeout(new Task(), 1))) instanceof TimeoutException);
        assertTrue(thrown(() -> NetworkHelpers.awaitTask(NetworkHelpers.completedTask("x"))) instanceof IllegalStateException);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The callable runs on the executor's thread, whose default name starts with "pool-".
        Task task = NetworkHelpers.submitCallable(executor, () -> Thread.currentThread().getName());
        assertTrue(((String) offMain(() -> NetworkHelpers.awaitTask(task))).startsWith("pool-"));
        executor.shutdown();
    }

    /**
     * Builds a component that provides one unqualified type and requires each listed type; its
     * other constructor fields are left null, zero or empty.
     */
    private static components.Component component(Class provided, Class... needs) {
        HashSet deps = new HashSet();
        for (Class need : needs) {
            deps.add(components.Dependency.required(need));
        }
        return new components.Component(null, new HashSet(Collections.singleton(components.QualifiedType.unqualified(provided))), deps, 0, 0, null, new HashSet());
    }

    @Test
    public void sortDependenciesChecksTheGraph() {
        // A chain where String needs Integer and Integer needs Long sorts without error. Two
        // providers of String fail with a message naming the type, and String and Integer needing
        // each other form a cycle.
        NetworkHelpers.sortDependencies(new ArrayList(Arrays.asList(
                component(String.class, Integer.class), component(Integer.class, Long.class), component(Long.class))));
        Throwable twice = thrown(() -> { NetworkHelpers.sortDependencies(new ArrayList(Arrays.asList(component(String.class), component(String.class)))); return null; });
        assertTrue(twice instanceof IllegalArgumentException && twice.getMessage().contains("java.lang.String"));
        Throwable cycle = thrown(() -> { NetworkHelpers.sortDependencies(new ArrayList(Arrays.asList(component(String.class, Integer.class), component(Integer.class, String.class)))); return null; });
        assertTrue(cycle instanceof components.DependencyCycleException && cycle.getMessage().startsWith("Dependency cycle detected"));
    }

    @Test
    public void installationStoreRoundTripsAndLockIsExclusive() {
        MultiTypeHolder store = new MultiTypeHolder(new firebase.FirebaseApp(context, "app", "1:2:android:3"));
        // An empty store reads back an entry with these default fields, and a persisted entry
        // reads back equal to what was written.
        assertEquals(new push.PersistedInstallationEntry(null, 1, null, null, 0, 0, null), store.readInstallation());
        push.PersistedInstallationEntry entry = new push.PersistedInstallationEntry("fid", 3, "auth", "refresh", 60, 1000, null);
        store.persistInstallation(entry);
        assertEquals(entry, store.readInstallation());

        // While one holder has the lock, a second attempt returns null. After release the lock can
        // be taken again.
        MultiTypeHolder lock = MultiTypeHolder.acquireCrossProcessLock(context);
        assertNull(MultiTypeHolder.acquireCrossProcessLock(context));
        lock.releaseLock();
        MultiTypeHolder.acquireCrossProcessLock(context).releaseLock();

        ((SharedPreferences.Editor) new MultiTypeHolder(context, "keyset", "tink").first).putString("keyset", "k").commit();
        assertEquals("k", context.getSharedPreferences("tink", 0).getString("keyset", null));
        assertTrue(thrown(() -> new MultiTypeHolder(context, null, "tink")) instanceof IllegalArgumentException);
    }

    @Test
    public void cryptoHelpers() throws Exception {
        // A fixed key and message with their expected outputs: 16 bytes for the message and 12
        // bytes for empty input. Asking for a length of 17 throws.
        byte[] key = hex("2b7e151628aed2a6abf7158809cf4f3c");
        byte[] message = hex("6bc1bee22e409f96e93d7e117393172a");
        MultiTypeHolder cmac = new MultiTypeHolder(key, new BouncyCastleProvider());
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), cmac.s(message, 16));
        assertArrayEquals(hex("bb1d6929e95937287fa37d12"), cmac.s(new byte[0], 12));
        assertTrue(thrown(() -> cmac.s(message, 17)) instanceof InvalidAlgorithmParameterException);

        // A 64-byte input gets the short-input function's answer {1}, while a 65-byte input gives
        // the same bytes as the cmac holder.
        MultiTypeHolder prf = new MultiTypeHolder((crypto.ShortInputPrf) (data, length) -> new byte[] {1}, cmac, 11, false);
        assertArrayEquals(new byte[] {1}, prf.s(new byte[64], 4));
        assertArrayEquals(cmac.s(new byte[65], 4), prf.s(new byte[65], 4));

        // Key size 40 is refused and 64 is accepted. Building still fails until the variant is set
        // in second, and then it yields AesSivParameters(64, TINK).
        MultiTypeHolder spec = new MultiTypeHolder(11, false);
        assertTrue(thrown(() -> { spec.setKeySize(40); return null; }) instanceof InvalidAlgorithmParameterException);
        spec.setKeySize(64);
        assertTrue(thrown(spec::buildKeySpec) instanceof GeneralSecurityException);
        spec.second = crypto.AesSivVariant.TINK;
        assertEquals(new crypto.AesSivParameters(64, crypto.AesSivVariant.TINK), spec.buildKeySpec());

        MultiTypeHolder registry = new MultiTypeHolder(new app.core.PrimitiveRegistryBuilder());
        PrimitiveConstructor constructor = new PrimitiveConstructor(String.class, Integer.class);
        // Registering the same constructor object twice is allowed, but a different object for the
        // same type pair is a conflict.
        registry.registerPrimitiveConstructor(constructor);
        registry.registerPrimitiveConstructor(constructor);
        assertTrue(thrown(() -> { registry.registerPrimitiveConstructor(new PrimitiveConstructor(String.class, Integer.class)); return null; }) instanceof GeneralSecurityException);

        // Starting at offset 1 of the first array, {1, 2} XOR {3, 3} over length 2 gives {2, 1}.
        // Arrays of unequal length are rejected by the equal-length variant.
        assertArrayEquals(new byte[] {2, 1}, NetworkHelpers.xorBytes(new byte[] {9, 1, 2}, 1, new byte[] {3, 3}, 2));
        assertTrue(thrown(() -> NetworkHelpers.xorBytesEqualLength(new byte[1], new byte[2])) instanceof IllegalArgumentException);
        // Quote and backslash are escaped, a newline becomes \n, and other non-printing bytes
        // become three-digit octal, so 0 becomes \000 and 0xff becomes \377.
        assertEquals("a\\\"\\\\\\n\\000\\377", NetworkHelpers.escapeBytes(
                new com.google.crypto.tink.shaded.protobuf.ByteString(new byte[] {'a', '"', '\\', 10, 0, (byte) 0xff})));
    }

    @Test
    public void backendsComeFromServiceMetadataAndSchedulersWire() {
        // With no service metadata, no backend name resolves.
        assertNull(new MultiTypeHolder(context).getBackendFactory("cct"));
        ServiceInfo info = new ServiceInfo();
        info.packageName = context.getPackageName();
        info.name = com.google.android.datatransport.runtime.backends.TransportBackendDiscovery.class.getName();
        info.metaData = new Bundle();
        // Metadata keys name a factory class after "backend:", and their values list names
        // separated by commas. The test expects "other" to resolve to the factory named cct, and a
        // class that does not exist to resolve to nothing.
        info.metaData.putString("backend:com.google.android.datatransport.cct.CctBackendFactory", "cct, other");
        info.metaData.putString("backend:no.Such", "ghost");
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateService(info);
        MultiTypeHolder backends = new MultiTypeHolder(context);
        assertEquals("cct", backends.getBackendFactory("other").getName());
        assertNull(backends.getBackendFactory("ghost"));
        assertNull(backends.getBackendFactory("unknown"));

        // The built objects must keep the exact collaborators passed in: the application context,
        // the schema, and the context plus dependency.
        assertSame(context, ((transport.MetadataBackendRegistry) new MultiTypeHolder(new firebase.AwaitListener(context, 0), new webview.TaggedValue(0, null), 17, false).get()).applicationContext);
        eventstore.EventStoreSchema schema = new eventstore.EventStoreSchema(context, "events.db", 1);
        assertSame(schema, ((eventstore.EventStore) new MultiTypeHolder((functions.ValueProvider) () -> schema, null, 0, false).get()).schema);
        review.ReviewClientDependency dependency = new review.ReviewClientDependency();
        review.ReviewClient manager = (review.ReviewClient) new MultiTypeHolder(new firebase.AwaitListener(new webview.TaggedValue(0, context), 0), (tasks.Provider) () -> dependency, 0, false).n();
        assertTrue(manager.context == context && manager.dependency == dependency);
    }

    /**
     * A binder whose interface descriptor is the given string, with no local interface object
     * attached.
     */
    private static Binder binder(String descriptor) {
        Binder binder = new Binder();
        binder.attachInterface(null, descriptor);
        return binder;
    }

    @Test
    public void messengerFromBinderAndRpcRetry() throws Exception {
        // The descriptor decides the wrapper: a platform Messenger in first, a MessengerCompat in
        // second, and an unknown descriptor throws RemoteException.
        assertTrue(new MultiTypeHolder(binder("android.os.IMessenger")).first instanceof android.os.Messenger);
        assertTrue(new MultiTypeHolder(binder("com.google.android.gms.iid.IMessengerCompat")).second instanceof push.MessengerCompat);
        assertTrue(thrown(() -> new MultiTypeHolder(binder("x.Unknown"))) instanceof android.os.RemoteException);

        push.InstanceIdRpc rpc = new push.InstanceIdRpc();
        Bundle data = new Bundle();
        MultiTypeHolder retry = new MultiTypeHolder(rpc, data, 0, false);
        Task failed = NetworkHelpers.failedTask(new IOException("x"));
        // A failed task and an ordinary reply come back as the very same objects. A reply asking
        // for the messenger route fails with MISSING_INSTANCEID_SERVICE while no messenger is set.
        assertSame(failed, retry.i(failed));
        Task reply = NetworkHelpers.completedTask(new Bundle());
        assertSame(reply, retry.i(reply));
        Bundle redirect = new Bundle();
        redirect.putBoolean("google.messenger", true);
        assertEquals("MISSING_INSTANCEID_SERVICE", ((Task) retry.i(NetworkHelpers.completedTask(redirect))).getException().getMessage());
        // The instance id service answers through replyTo, with the token or an error.
        rpc.messenger = new push.MessengerCompat(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel out, int flags) throws android.os.RemoteException {
                // Reads the interface token and the int written before the message. It then
                // answers on replyTo with the sender's value, under the key named by "fail", or
                // "token" when "fail" is absent.
                in.enforceInterface("com.google.android.gms.iid.IMessengerCompat");
                in.readInt();
                android.os.Message request = android.os.Message.CREATOR.createFromParcel(in);
                android.os.Message answer = android.os.Message.obtain();
                answer.getData().putString(request.getData().getString("fail", "token"), request.getData().getString("sender"));
                request.replyTo.send(answer);
                return true;
            }
        });
        data.putString("sender", "s1");
        Task answered = (Task) retry.i(NetworkHelpers.completedTask(redirect));
        // Idling the main looper delivers the reply, which completes the task with token s1.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s1", ((Bundle) answered.getResult()).getString("token"));
        data.putString("fail", "error");
        // With "fail" set to "error", the answer becomes an exception whose message is the
        // sender's value, s1.
        Task refused = (Task) retry.i(NetworkHelpers.completedTask(redirect));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s1", refused.getException().getMessage());
    }
}
