/*
 * Gathers static helpers: a SOCKS5 client that tunnels through a proxy on a loopback port, an
 * HTTP(S) latency probe built on it, a validator and answerer for raw DNS query packets on a
 * physical network, blocking waits and factories for Task objects, byte utilities, a component
 * dependency-cycle check, push topic syncing and bridge channel setup. measureProbeLatency calls
 * connectThroughSocks, which frames its SOCKS messages with concatBytes. resolveDnsQuery answers
 * only packets that matchesDnsQuery accepts, and that parser reads header fields through
 * readUnsignedShort. awaitTask and awaitTaskWithTimeout share their last step, getTaskResult, and
 * four methods catch every throwable and pass it to rethrow. findSystemProxy sets a JVM-wide
 * system property, and syncTopics keeps the last topic list in shared preferences between calls.
 */
package app.dns;

import webview.SslCertificateDNameHandler;
import webview.BridgeReply;
import webview.BridgeRegistrar;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.net.DnsResolver;
import android.net.Network;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Looper;
import android.util.Log;

import app.melvilia.R;

import app.core.MultiTypeHolder;
import app.vpn.net.VpnHelper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import kotlin.jvm.functions.Function1;

import tasks.TaskExecutors;
import tasks.CompletionRunnable;
import tasks.ListenerEntry;
import tasks.Task;

import collection.IterableHelpers;

import components.QualifiedType;

import coroutines.Incomplete;
import coroutines.IncompleteStateBox;
import coroutines.DispatchException;

import coroutines.ScopeCoroutine;

/**
 * Abstract only because of the two abstract getters at the end. Every helper is static and the
 * class declares no fields, so any helper can be called without an instance.
 */
public abstract class NetworkHelpers {
    /**
     * Returns the display listeners registered through the global DisplayManager object, unwrapped
     * from their delegates, or an empty list when they cannot be reached.
     */
    public static ArrayList getDisplayListeners(DisplayManager displayManager) {
        // From Android P on, the list is always empty and no reflection is attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new ArrayList();
        }
        try {
            // Reads the private mGlobal object and then its mDisplayListeners list. If either
            // field is missing, the catch below returns an empty list instead of failing.
            Field declaredField = DisplayManager.class.getDeclaredField("mGlobal");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(displayManager);
            Field declaredField2 = obj.getClass().getDeclaredField("mDisplayListeners");
            declaredField2.setAccessible(true);
            ArrayList arrayList = (ArrayList) declaredField2.get(obj);
            ArrayList arrayList2 = new ArrayList();
            int size = arrayList.size();
            Field field = null;
            int i = 0;
            while (i < size) {
                Object obj2 = arrayList.get(i);
                i++;
                // The mListener field is looked up once, on the first delegate, and reused for the
                // rest, so every entry must share that class. getField finds only public fields,
                // including inherited ones.
                if (field == null) {
                    field = obj2.getClass().getField("mListener");
                    field.setAccessible(true);
                }
                arrayList2.add((DisplayManager.DisplayListener) field.get(obj2));
            }
            return arrayList2;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w("DisplayListenerProxy", "Could not extract WebView's display listeners. " + e);
            return new ArrayList();
        }
    }

    /**
     * Turns a finished task into its value or an exception, so both await helpers report outcomes
     * the same way.
     */
    public static Object getTaskResult(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        // Reached only when the task did not succeed. When task.d is true a CancellationException
        // is thrown; otherwise the task's exception is wrapped in an ExecutionException, so
        // callers can tell the two cases apart.
        if (task.d) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Each argument is first turned into a string and written back into objArr, so the caller's
     * array ends up holding strings. An argument whose toString throws is logged and replaced by a
     * marker naming its class, its identity hash and the exception class, so one bad value never
     * makes formatting fail.
     */
    public static String lenientFormat(String str, Object... objArr) {
        int indexOf;
        String valueString;
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            if (obj == null) {
                valueString = "null";
            } else {
                try {
                    valueString = obj.toString();
                } catch (Exception e) {
                    String name = obj.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + name + "@" + hexString, e);
                    String name2 = e.getClass().getName();
                    valueString = "<" + name + "@" + hexString + " threw " + name2 + ">";
                }
            }
            objArr[i] = valueString;
        }
        // The capacity guesses 16 characters per argument plus the template; the builder grows
        // past it when needed.
        StringBuilder sb = new StringBuilder((objArr.length * 16) + str.length());
        int i2 = 0;
        int i3 = 0;
        // Fills %s placeholders from left to right until either the arguments or the placeholders
        // run out. Example: template "a %s b %s" with the single argument 1 gives "a 1 b %s", and
        // the second %s stays literal.
        while (i3 < objArr.length && (indexOf = str.indexOf("%s", i2)) != -1) {
            sb.append(str, i2, indexOf);
            sb.append(objArr[i3]);
            i3++;
            i2 = indexOf + 2;
        }
        sb.append(str, i2, str.length());
        // Leftover arguments are appended in square brackets, separated by commas: "x %s" with 1,
        // 2 and 3 gives "x 1 [2, 3]".
        if (i3 < objArr.length) {
            sb.append(" [");
            sb.append(objArr[i3]);
            for (int i4 = i3 + 1; i4 < objArr.length; i4++) {
                sb.append(", ");
                sb.append(objArr[i4]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Blocks the calling thread until the task completes, then returns its result through
     * getTaskResult. On the main thread or on a thread named GoogleApiHandler, it calls
     * helpers.StateFailures.throwIllegalState instead of waiting.
     */
    public static Object awaitTask(Task task) throws InterruptedException, ExecutionException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            helpers.StateFailures.throwIllegalState("Must not be called on the main application thread");
            return null;
        }
        Looper myLooper = Looper.myLooper();
        if (myLooper != null && Objects.equals(myLooper.getThread().getName(), "GoogleApiHandler")) {
            helpers.StateFailures.throwIllegalState("Must not be called on GoogleApiHandler thread.");
            return null;
        }
        Objects.requireNonNull(task, "Task must not be null");
        // An already complete task is answered at once, without registering any listener.
        if (task.isComplete()) {
            return getTaskResult(task);
        }
        // latchHolder is registered with the task through task.d, task.c and a ListenerEntry added
        // to task.b, all on the executor TaskExecutors.b, and then task.p() is called. The thread
        // then waits on the CountDownLatch in latchHolder.d, with no time limit.
        firebase.AwaitListener latchHolder = new firebase.AwaitListener(15);
        tasks.ImmediateExecutor scheduler = TaskExecutors.b;
        task.d(scheduler, latchHolder);
        task.c(scheduler, latchHolder);
        task.b.d(new ListenerEntry((Executor) scheduler, (tasks.TaskListener) latchHolder));
        task.p();
        ((CountDownLatch) latchHolder.d).await();
        // After the latch opens, the task is read again, so success, cancellation and failure are
        // reported as in the fast path above.
        return getTaskResult(task);
    }

    /**
     * Same thread checks and listener registration as awaitTask, but the wait is bounded. The unit
     * is fixed to seconds, so j counts seconds: j = 5 waits at most five seconds.
     */
    public static Object awaitTaskWithTimeout(Task task, long j) throws InterruptedException, ExecutionException, TimeoutException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            helpers.StateFailures.throwIllegalState("Must not be called on the main application thread");
            return null;
        }
        Looper myLooper = Looper.myLooper();
        if (myLooper != null && Objects.equals(myLooper.getThread().getName(), "GoogleApiHandler")) {
            helpers.StateFailures.throwIllegalState("Must not be called on GoogleApiHandler thread.");
            return null;
        }
        Objects.requireNonNull(task, "Task must not be null");
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Objects.requireNonNull(timeUnit, "TimeUnit must not be null");
        if (task.isComplete()) {
            return getTaskResult(task);
        }
        firebase.AwaitListener latchHolder = new firebase.AwaitListener(15);
        tasks.ImmediateExecutor scheduler = TaskExecutors.b;
        task.d(scheduler, latchHolder);
        task.c(scheduler, latchHolder);
        task.b.d(new ListenerEntry((Executor) scheduler, (tasks.TaskListener) latchHolder));
        task.p();
        // await returns false when the time runs out before the latch opens, which leads to the
        // TimeoutException below. A task that finishes in time is read through getTaskResult.
        if (((CountDownLatch) latchHolder.d).await(j, timeUnit)) {
            return getTaskResult(task);
        }
        throw new TimeoutException("Timed out waiting for Task");
    }

    /**
     * Returns the task straight away. The callable runs later on the executor, inside a
     * CompletionRunnable that is handed the same task. Only the executor is null-checked here.
     */
    public static Task submitCallable(Executor executor, Callable callable) {
        Objects.requireNonNull(executor, "Executor must not be null");
        Task task = new Task();
        executor.execute(new CompletionRunnable(task, callable, 6, false));
        return task;
    }

    /**
     * Does nothing for a non-null obj. A null obj hands str to helpers.Failures.throwNullPointer.
     */
    public static void logIfNull(Object obj, String str) {
        if (obj != null) {
            return;
        }
        helpers.Failures.throwNullPointer(str);
    }

    /**
     * Joins the arrays, in argument order, into one new array. The first pass sums the lengths;
     * the second copies each array at the running offset. Example: arrays of 3 and 4 bytes give a
     * 7-byte array with the 3-byte one first. Calling it with no arrays gives an empty array.
     */
    public static byte[] concatBytes(byte[]... bArr) {
        int j = 0;
        for (byte[] bArr2 : bArr) {
            // Written as j > MAX - length rather than j + length > MAX, because the sum itself
            // could overflow to a negative size. A total past Integer.MAX_VALUE goes to
            // helpers.Failures.throwGeneralSecurity.
            if (j > Integer.MAX_VALUE - bArr2.length) {
                helpers.Failures.throwGeneralSecurity("exceeded size limit");
                return null;
            }
            j += bArr2.length;
        }
        byte[] bArr3 = new byte[j];
        int i = 0;
        for (byte[] bArr4 : bArr) {
            System.arraycopy(bArr4, 0, bArr3, i, bArr4.length);
            i += bArr4.length;
        }
        return bArr3;
    }

    /**
     * Opens a SOCKS5 tunnel to host str on port i2 through the proxy listening on loopback port i,
     * and returns the connected socket ready for the tunneled stream. A non-null multiTypeHolder
     * carries the username in first and the password in second. The connect and each read are
     * limited to five seconds. Any failure closes the socket and is rethrown unchecked through
     * rethrow.
     */
    public static Socket connectThroughSocks(int i, MultiTypeHolder multiTypeHolder, String str, int i2) {
        try {
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress("127.0.0.1", i), 5_000);
                socket.setSoTimeout(5_000);
                DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
                OutputStream outputStream = socket.getOutputStream();
                // SOCKS5 greeting: no authentication, or username/password when credentials are given
                int i3 = multiTypeHolder == null ? 0 : 2;
                outputStream.write(new byte[]{5, 1, (byte) i3});
                // The proxy must answer version 5 and choose exactly the offered method. Any other
                // choice, including the SOCKS reply that no method is acceptable, ends in the
                // authentication error below.
                if (dataInputStream.readUnsignedByte() == 5 && dataInputStream.readUnsignedByte() == i3) {
                    if (multiTypeHolder != null) {
                        byte[] bytes = ((String) multiTypeHolder.first).getBytes(StandardCharsets.UTF_8);
                        byte[] bytes2 = ((String) multiTypeHolder.second).getBytes(StandardCharsets.UTF_8);
                        // Username/password sub-negotiation is version 1 with one length byte
                        // before each credential, so each must be at most 255 bytes in the
                        // StandardCharsets.UTF_8 encoding. A reply of 1, 0 means success.
                        outputStream.write(concatBytes(concatBytes(concatBytes(new byte[]{1, (byte) bytes.length}, bytes), new byte[]{(byte) bytes2.length}), bytes2));
                        if (dataInputStream.readUnsignedByte() != 1 || dataInputStream.readUnsignedByte() != 0) {
                            throw new IOException("SOCKS authentication rejected");
                        }
                    }
                    // The target is sent as a domain name, so the proxy resolves it. It must
                    // encode to 1 to 255 ASCII bytes to fit the single length byte, and the port
                    // must be between 1 and 65535.
                    byte[] bytes3 = str.getBytes(StandardCharsets.US_ASCII);
                    int length = bytes3.length;
                    if (length < 1 || length >= 256 || i2 < 1 || i2 >= 65536) {
                        throw new IllegalArgumentException("Invalid probe target");
                    }
                    // The request is version 5, CONNECT (1), a reserved 0, address type 3
                    // (domain), the name length, the name, and then the port in big-endian order:
                    // port 443 becomes the bytes 1 and 187.
                    outputStream.write(concatBytes(concatBytes(new byte[]{5, 1, 0, 3, (byte) bytes3.length}, bytes3), new byte[]{(byte) (i2 >> 8), (byte) i2}));
                    // The second reply byte is the status, and only 0 means success. The third
                    // byte is reserved and must be 0.
                    if (dataInputStream.readUnsignedByte() != 5 || dataInputStream.readUnsignedByte() != 0) {
                        throw new IOException("SOCKS connect rejected");
                    } else if (dataInputStream.readUnsignedByte() != 0) {
                        throw new IOException("Invalid SOCKS reply");
                    } else {
                        // The length of the bound address depends on its type: 4 bytes for IPv4
                        // (1), 16 for IPv6 (4), or a length byte followed by that many bytes for a
                        // domain name (3). Example: a domain reply with length 9 skips 11 bytes,
                        // counting the port.
                        int unsignedByte = dataInputStream.readUnsignedByte();
                        int readUnsignedByte;
                        if (unsignedByte == 1) {
                            readUnsignedByte = 4;
                        } else if (unsignedByte == 3) {
                            readUnsignedByte = dataInputStream.readUnsignedByte();
                        } else if (unsignedByte == 4) {
                            readUnsignedByte = 16;
                        } else {
                            throw new IOException("Invalid SOCKS address");
                        }
                        // Skip the bound address and port
                        dataInputStream.readFully(new byte[readUnsignedByte + 2]);
                        return socket;
                    }
                } else {
                    throw new IOException("SOCKS authentication required");
                }
            } catch (Exception e) {
                // Closing here keeps a failed handshake from leaking the socket. After a
                // successful return, the caller owns the socket and must close it.
                socket.close();
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * A value equal to i2 passes, since it is an exclusive end of a range. Only a value past the
     * size reaches BridgeReply.throwIndexOutOfBounds.
     */
    public static final void checkToIndex(int i, int i2) {
        if (i > i2) {
            BridgeReply.throwIndexOutOfBounds("toIndex (", i, ") is greater than size (", i2, ").");
        }
    }

    /**
     * Checks that the components form no dependency cycle and that no type has two unique
     * providers; the list itself is not reordered. Each component becomes a graph node, and
     * providers are grouped by a DependencyKey built from the provided type and whether the
     * component's type is non-zero. Edges are drawn for dependencies whose injection is 0, then
     * nodes are removed one by one, starting from those without dependents. If nodes are left
     * over, a DependencyCycleException names them.
     */
    public static void sortDependencies(ArrayList arrayList) {
        HashMap hashMap = new HashMap(arrayList.size());
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            components.Component componentNode = (components.Component) arrayList.get(i);
            i++;
            components.ComponentNode componentGraphNode = new components.ComponentNode(componentNode);
            for (QualifiedType qualified : (Set<QualifiedType>) componentNode.providedTypes) {
                // A component whose type is 0 counts as a unique provider and is keyed with false.
                // Other components use the true key, so a unique and a non-unique provider of the
                // same type do not clash.
                boolean unique = componentNode.type == 0;
                components.DependencyKey dependencyKey = new components.DependencyKey(qualified, !unique);
                if (!hashMap.containsKey(dependencyKey)) {
                    hashMap.put(dependencyKey, new HashSet());
                }
                Set set = (Set) hashMap.get(dependencyKey);
                // The check runs before the add, so the second unique provider of a type is the
                // one that triggers the exception.
                if (!set.isEmpty() && unique) {
                    throw new IllegalArgumentException("Multiple components provide " + qualified + ".");
                }
                set.add(componentGraphNode);
            }
        }
        Iterator it2 = hashMap.values().iterator();
        while (it2.hasNext()) {
            for (components.ComponentNode componentGraphNode2 : (Set<components.ComponentNode>) it2.next()) {
                for (components.Dependency dependencyEdge : (Set<components.Dependency>) componentGraphNode2.component.dependencies) {
                    if (dependencyEdge.injection == 0) {
                        // A dependency of kind 2 looks up the non-unique key (true); any other
                        // kind looks up the unique key. Missing providers are skipped, not
                        // reported, so an unmet dependency does not fail this check.
                        Set providers = (Set) hashMap.get(new components.DependencyKey(dependencyEdge.type, dependencyEdge.kind == 2));
                        if (providers == null) {
                            continue;
                        }
                        for (components.ComponentNode componentGraphNode3 : (Set<components.ComponentNode>) providers) {
                            componentGraphNode2.dependencies.add(componentGraphNode3);
                            componentGraphNode3.dependents.add(componentGraphNode2);
                        }
                    }
                }
            }
        }
        // hashSet holds every node once, even when a component provides several types and so sits
        // in several provider sets.
        HashSet hashSet = new HashSet();
        Iterator it5 = hashMap.values().iterator();
        while (it5.hasNext()) {
            hashSet.addAll((Set) it5.next());
        }
        HashSet hashSet2 = new HashSet();
        for (components.ComponentNode componentGraphNode4 : (HashSet<components.ComponentNode>) hashSet) {
            if (componentGraphNode4.dependents.isEmpty()) {
                hashSet2.add(componentGraphNode4);
            }
        }
        // Remove nodes without remaining dependents until none are left
        int count = 0;
        // Each removed node drops itself from the dependents of every node it depends on, and a
        // node whose dependents empty out becomes removable. Example: A depends on B. A starts
        // alone, its removal empties the dependents of B, B follows, and count reaches 2.
        while (!hashSet2.isEmpty()) {
            components.ComponentNode componentGraphNode5 = (components.ComponentNode) hashSet2.iterator().next();
            hashSet2.remove(componentGraphNode5);
            count++;
            for (components.ComponentNode componentGraphNode6 : (Set<components.ComponentNode>) componentGraphNode5.dependencies) {
                componentGraphNode6.dependents.remove(componentGraphNode5);
                if (componentGraphNode6.dependents.isEmpty()) {
                    hashSet2.add(componentGraphNode6);
                }
            }
        }
        // Compares the removed count with the input size, one node per listed component. If A and
        // B depend on each other, neither can start, count stays 0, and both are reported below.
        if (count == arrayList.size()) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it6 = hashSet.iterator();
        while (it6.hasNext()) {
            components.ComponentNode componentGraphNode7 = (components.ComponentNode) it6.next();
            // Only nodes that still hold both dependents and dependencies are listed. Leftover
            // nodes with no dependencies of their own are left out of the message.
            if (!componentGraphNode7.dependents.isEmpty()) {
                if (!componentGraphNode7.dependencies.isEmpty()) {
                    arrayList2.add(componentGraphNode7.component);
                }
            }
        }
        throw new components.DependencyCycleException("Dependency cycle detected: " + Arrays.toString(arrayList2.toArray()));
    }

    /**
     * Renders bytes as a C-style escaped string. Quote, apostrophe and backslash get a backslash,
     * the control bytes 7 to 13 get their letter escapes, printable ASCII passes through, and
     * every other byte becomes a backslash and three octal digits. Each position i is read through
     * byteString.b(i).
     */
    public static String escapeBytes(com.google.crypto.tink.shaded.protobuf.ByteString byteString) {
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte b = byteString.b(i);
            if (b == 34) {
                sb.append("\\\"");
            } else if (b == 39) {
                sb.append("\\'");
            } else if (b != 92) {
                switch (b) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        // Bytes 32 to 126 are printable ASCII and are appended as the same
                        // character.
                        if (b >= 32 && b <= 126) {
                            sb.append((char) b);
                            break;
                        } else {
                            // The unsigned shifts and masks produce three octal digits even for
                            // negative bytes. Example: byte 0 gives "\000", and byte -1 (0xFF)
                            // gives 3, 7 and 7, so "\377".
                            sb.append('\\');
                            sb.append((char) (((b >>> 6) & 3) + 48));
                            sb.append((char) (((b >>> 3) & 7) + 48));
                            sb.append((char) ((b & 7) + 48));
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * Passes each line of the reader to sink in order, then closes the reader. If reading or sink
     * throws, the reader is closed through VpnHelper.closeQuietly with that throwable attached,
     * and the original throwable is rethrown. constrainOnce lets the line sequence be iterated
     * only once.
     */
    public static final void forEachLine(BufferedReader bufferedReader, Function1 sink) throws IOException {
        try {
            Iterator it = kotlin.sequences.SequencesKt.constrainOnce(new text.LineSequence(0, bufferedReader)).iterator();
            while (it.hasNext()) {
                sink.invoke(it.next());
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                VpnHelper.closeQuietly(bufferedReader, th);
            }
        }
        // Reached only after every line was consumed without error. The failure path closes the
        // reader in its own finally block instead.
        bufferedReader.close();
    }

    /**
     * Returns a task that is already failed with exc, so awaiting it throws at once.
     */
    public static Task failedTask(Exception exc) {
        Task task = new Task();
        task.setException(exc);
        return task;
    }

    /**
     * Returns a task that is already complete with obj as its result.
     */
    public static Task completedTask(Object obj) {
        Task task = new Task();
        task.setResult(obj);
        return task;
    }

    /**
     * Turns on the JVM-wide java.net.useSystemProxies property before asking the default
     * ProxySelector, and the setting stays in effect for later connections. Returns the first
     * proxy that has an address; a DIRECT entry has none and is skipped. Null means no proxy
     * applies. url.toURI() throws URISyntaxException for a URL that is not a valid URI.
     */
    public static Proxy findSystemProxy(URL url) throws URISyntaxException {
        System.setProperty("java.net.useSystemProxies", "true");
        List<Proxy> select = ProxySelector.getDefault().select(url.toURI());
        if (select != null) {
            for (Proxy proxy : select) {
                if (proxy.address() != null) {
                    return proxy;
                }
            }
        }
        return null;
    }

    /**
     * Decides whether a raw DNS query packet asks for one of the names in set. A null set means no
     * filter and accepts any packet without parsing it, while an empty set accepts nothing.
     * Otherwise the packet must carry a single plain A or AAAA question, optionally followed by
     * one empty EDNS record. Any broken rule, including a read past the end of the packet, becomes
     * a caught failure and yields false, not an exception.
     */
    public static boolean matchesDnsQuery(byte[] bArr, Set set) {
        if (set == null) {
            return true;
        }
        if (set.isEmpty()) {
            return false;
        }
        Object obj;
        parse:
        {
            try {
                int length = bArr.length;
                // 17 bytes is the smallest valid query: the 12-byte header, a single zero byte for
                // the root name, and 4 bytes of type and class. Packets of 4097 bytes or more are
                // refused.
                if (length < 17 || length >= 4097) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // The mask 63488 keeps the top five bits of the flags word, the response bit and
                // the opcode, so only a standard query passes. There must also be exactly one
                // question and no answer or authority records.
                if ((readUnsignedShort(bArr, 2) & 63488) != 0 || readUnsignedShort(bArr, 4) != 1 || readUnsignedShort(bArr, 6) != 0 || readUnsignedShort(bArr, 8) != 0) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                ArrayList arrayList = new ArrayList();
                int i = 12; // The question starts right after the 12-byte header
                while (i < bArr.length) {
                    int i2 = i + 1;
                    // Each label starts with a length byte, and 0 ends the name. Compression
                    // pointers set the top two bits, so their value is at least 192 and they fail
                    // the length check below.
                    int i3 = bArr[i] & 255;
                    if (i3 == 0) {
                        // The name ends here; the query type must be A or AAAA and the class IN
                        int i4 = i + 5;
                        // Type 1 is A and type 28 is AAAA, and class 1 is IN. i4 is the first byte
                        // after the question.
                        if (i4 > bArr.length || !kotlin.collections.SetsKt.setOf(new Integer[]{1, 28}).contains(readUnsignedShort(bArr, i2)) || readUnsignedShort(bArr, i + 3) != 1) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // With no additional record, the packet must end right after the question,
                        // so any trailing bytes fail.
                        int additionalCount = readUnsignedShort(bArr, 10);
                        if (additionalCount == 0) {
                            if (i4 != bArr.length) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        } else if (additionalCount != 1) {
                            throw new IllegalArgumentException("Unexpected DNS records");
                        } else {
                            // The only allowed additional record is an empty EDNS (OPT) record
                            if (i + 16 != bArr.length || bArr[i4] != 0 || readUnsignedShort(bArr, i + 6) != 41 || readUnsignedShort(bArr, i + 14) != 0) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        }
                        // Labels are joined with dots and compared in lowercase. Each set entry
                        // goes through text.StringSearch.H and is lowercased too, so the match is exact apart
                        // from case, with no suffix matching.
                        String name = IterableHelpers.joinToString(arrayList, ".", null, null, null, 62);
                        String lowerCase = name.toLowerCase(Locale.ROOT);
                        // The joined name must have 1 to 253 characters. A query for the root name
                        // has no labels, joins to an empty string and is rejected.
                        if (lowerCase.length() < 1 || lowerCase.length() >= 254) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        boolean matched = false;
                        if (!set.isEmpty()) {
                            for (Object next : set) {
                                String lowerCase2 = text.StringSearch.H((String) next).toLowerCase(Locale.ROOT);
                                if (lowerCase2.equals(lowerCase)) {
                                    matched = true;
                                    break;
                                }
                            }
                        }
                        obj = matched;
                        break parse;
                    }
                    // Labels of up to 63 bytes that fit inside the packet are read as ASCII and
                    // may use only letters, digits and hyphens.
                    if (i3 < 64) {
                        int i4 = i2 + i3;
                        if (i4 <= bArr.length) {
                            String str = new String(bArr, i2, i3, StandardCharsets.US_ASCII);
                            for (int i5 = 0; i5 < str.length(); i5++) {
                                char charAt = str.charAt(i5);
                                if ((charAt < 'a' || charAt > 'z') && (charAt < 'A' || charAt > 'Z') && (charAt < '0' || charAt > '9') && charAt != '-') {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                            arrayList.add(str);
                            i = i4;
                            continue;
                        }
                    }
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // Running off the end of the packet before the terminating zero byte also counts
                // as a failure.
                throw new IllegalArgumentException("Failed requirement.");
            } catch (Throwable th) {
                obj = kotlin.ResultKt.createFailure(th);
            }
        }
        // A caught failure of any kind maps to false; otherwise obj holds the match result.
        return (Boolean) (obj instanceof kotlin.Result.Failure ? Boolean.FALSE : obj);
    }

    /**
     * Reads the two bytes at i as a big-endian unsigned value: bytes 0 and 28 give 28, and bytes 1
     * and 0 give 256. There is no bounds check, so i + 1 must lie inside the array.
     */
    public static final int readUnsignedShort(byte[] bArr, int i) {
        return (bArr[i + 1] & 255) | ((bArr[i] & 255) << 8);
    }

    /**
     * Times an HTTP or HTTPS HEAD request sent through the local SOCKS5 proxy on port i and
     * returns the elapsed milliseconds. The URL must be http or https with a host, no user info
     * and no CR or LF character; otherwise BridgeReply.throwIllegalArgument is called. Timing
     * starts before the SOCKS connection, so the result covers the proxy handshake, any TLS
     * handshake and the wait for the status line.
     */
    public static long measureProbeLatency(int i, MultiTypeHolder multiTypeHolder, String str) throws IOException, URISyntaxException {
        try {
            URI uri = new URI(str);
            if (kotlin.collections.SetsKt.setOf(new String[]{"http", "https"}).contains(uri.getScheme()) && uri.getHost() != null && uri.getRawUserInfo() == null) {
                if (!text.StringSearch.A(str, '\r') && !text.StringSearch.A(str, '\n')) {
                    boolean isHttps = kotlin.jvm.internal.Intrinsics.areEqual(uri.getScheme(), "https");
                    // A URL without a port falls back to 443 for https and 80 for http.
                    int port = uri.getPort() >= 0 ? uri.getPort() : isHttps ? 443 : 80;
                    long nanoTime = System.nanoTime();
                    String host = uri.getHost();
                    Socket connectThroughSocks = connectThroughSocks(i, multiTypeHolder, host, port);
                    Throwable th;
                    probe:
                    {
                        Socket socket;
                        if (isHttps) {
                            try {
                                // The TLS socket is layered on the tunnel with autoClose true, so
                                // closing it also closes the tunnel. Setting HTTPS endpoint
                                // identification makes the handshake check the certificate against
                                // the host name.
                                SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(connectThroughSocks, uri.getHost(), port, true);
                                SSLParameters sSLParameters = sslSocket.getSSLParameters();
                                sSLParameters.setEndpointIdentificationAlgorithm("HTTPS");
                                sslSocket.setSSLParameters(sSLParameters);
                                sslSocket.startHandshake();
                                socket = sslSocket;
                            } catch (Throwable th2) {
                                th = th2;
                                break probe;
                            }
                        } else {
                            socket = connectThroughSocks;
                        }
                        try {
                            String rawPath = uri.getRawPath();
                            if (rawPath == null || rawPath.length() == 0) {
                                rawPath = null;
                            }
                            String str2 = rawPath == null ? "/" : rawPath;
                            String rawQuery = uri.getRawQuery();
                            String str3 = str2 + (rawQuery == null ? "" : "?".concat(rawQuery));
                            String hostHeader = port == (isHttps ? 443 : 80) ? uri.getHost() : uri.getHost() + ":" + port;
                            OutputStream outputStream = socket.getOutputStream();
                            Charset charset = StandardCharsets.US_ASCII;
                            // Connection: close asks the server to end the connection after its
                            // reply, since only the status line is read.
                            String str4 = "HEAD " + str3 + " HTTP/1.1\r\nHost: " + hostHeader + "\r\nConnection: close\r\n\r\n";
                            byte[] bytes = str4.getBytes(charset);
                            outputStream.write(bytes);
                            InputStream inputStream = socket.getInputStream();
                            // Read the status line
                            StringBuilder sb = new StringBuilder();
                            // Reads byte by byte up to the first LF, or until 1024 characters have
                            // been read. An end of stream before any LF fails as an empty
                            // response, even if some bytes arrived.
                            while (sb.length() < 1_024) {
                                int read = inputStream.read();
                                if (read < 0) {
                                    throw new IOException("Empty probe response");
                                }
                                if (read == 10) {
                                    break;
                                }
                                sb.append((char) read);
                            }
                            String str5 = sb.toString();
                            // Drop trailing carriage returns
                            char[] cArr = {'\r'};
                            int i2 = 0;
                            int length = str5.length() - 1;
                            CharSequence charSequence = "";
                            if (length >= 0) {
                                // Walks back from the end while the character is CR: "HTTP/1.1 200
                                // OK\r" becomes "HTTP/1.1 200 OK", and a line made only of CRs
                                // stays empty.
                                while (true) {
                                    int i3 = length - 1;
                                    char charAt = str5.charAt(length);
                                    while (true) {
                                        if (i2 < 1) {
                                            if (charAt == cArr[i2]) {
                                                break;
                                            }
                                            i2++;
                                        } else {
                                            i2 = -1;
                                            break;
                                        }
                                    }
                                    if (i2 >= 0) {
                                        if (i3 < 0) {
                                            break;
                                        }
                                        length = i3;
                                        i2 = 0;
                                    } else {
                                        charSequence = str5.subSequence(0, length + 1);
                                        break;
                                    }
                                }
                            }
                            String obj = charSequence.toString();
                            // Accepts HTTP/1.0 or 1.1 with any status from 100 to 599, so
                            // redirects and error statuses still count as a reply; only a
                            // well-formed status line matters.
                            String str6 = "HTTP/1\\.[01] [1-5][0-9]{2}.*";
                            Pattern compile = Pattern.compile(str6);
                            if (!compile.matcher(obj).matches()) {
                                throw new IllegalArgumentException("Invalid probe response");
                            }
                        } catch (Throwable th2) {
                            try {
                                VpnHelper.closeQuietly(socket, th2);
                                th = th2;
                            } catch (Throwable th3) {
                                th = th3;
                            }
                            break probe;
                        }
                        // The measured time ends only after the socket is closed, so closing is
                        // included in the result.
                        try {
                            socket.close();
                        } catch (Throwable th2) {
                            th = th2;
                            break probe;
                        }
                        connectThroughSocks.close();
                        return (System.nanoTime() - nanoTime) / 1_000_000;
                    }
                    // Every failure inside the labelled block lands here: the tunnel socket is
                    // closed quietly with the throwable attached, and then the throwable is
                    // rethrown.
                    try {
                        throw th;
                    } finally {
                        VpnHelper.closeQuietly(connectThroughSocks, th);
                    }
                } else {
                    BridgeReply.throwIllegalArgument("Invalid probe URL");
                }
            } else {
                BridgeReply.throwIllegalArgument("Invalid probe URL");
            }
            return 0L;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Combines the context and the element through files.ContextTransformer.plus and returns what
     * it gives.
     */
    public static coroutines.CoroutineContextElement mergeContext(coroutines.CoroutineContext coroutineContext, coroutines.CoroutineContextElement contextElement) {
        return files.ContextTransformer.plus(coroutineContext, contextElement);
    }

    /**
     * Answers a raw DNS query over the given network and returns the raw response bytes. The query
     * must first pass matchesDnsQuery against set; otherwise BridgeReply.throwIllegalArgument is
     * called. From Android Q on, the packet goes unchanged to the platform DnsResolver. On older
     * versions, the name is resolved through network.getAllByName and the response is built here.
     * All failures are rethrown unchecked.
     */
    public static byte[] resolveDnsQuery(Network network, byte[] bArr, Set set) {
        try {
            if (matchesDnsQuery(bArr, set)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // A null set lets matchesDnsQuery accept any packet, so this branch parses the
                    // question again itself. It requires a full header and a question count of
                    // exactly 1 in bytes 4 and 5.
                    if (bArr.length >= 12 && bArr[4] == 0 && bArr[5] == 1) {
                        ArrayList arrayList = new ArrayList();
                        int i = 12;
                        while (i < bArr.length) {
                            int i2 = i + 1;
                            int i3 = bArr[i] & 255;
                            if (i3 == 0) {
                                if (i + 5 <= bArr.length) {
                                    int i8 = ((bArr[i2] & 255) << 8) | (bArr[i + 2] & 255);
                                    int i9 = ((bArr[i + 3] & 255) << 8) | (bArr[i + 4] & 255);
                                    // Only an A or AAAA question of class IN is resolved. Any
                                    // other type or class gets an empty answer list and a
                                    // different response code.
                                    boolean z = i9 == 1 && (i8 == 1 || i8 == 28);
                                    List answers;
                                    if (z) {
                                        InetAddress[] allByName = network.getAllByName(IterableHelpers.joinToString(arrayList, ".", null, null, null, 62));
                                        ArrayList addresses = new ArrayList(allByName.length);
                                        for (InetAddress address : allByName) {
                                            addresses.add(address.getAddress());
                                        }
                                        ArrayList arrayList2 = new ArrayList();
                                        for (Object rawAddress : addresses) {
                                            // getAllByName can return both IPv4 and IPv6
                                            // addresses, so only those matching the asked type are
                                            // kept: 4 bytes for A, 16 for AAAA.
                                            if (((byte[]) rawAddress).length == (i8 == 1 ? 4 : 16)) {
                                                arrayList2.add(rawAddress);
                                            }
                                        }
                                        answers = arrayList2;
                                    } else {
                                        answers = kotlin.collections.CollectionsKt.emptyList();
                                    }
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                                    try {
                                        // The response reuses the 2-byte ID of the query so the
                                        // client can match the two.
                                        dataOutputStream.write(bArr, 0, 2);
                                        // The two flag words differ only in the low four bits, the
                                        // response code: 0 for a resolved query, and 4 for one
                                        // whose type or class is not handled here.
                                        dataOutputStream.writeShort(z ? 33_152 : 33_156);
                                        // Then come one question, the answer count, and a 4-byte
                                        // zero for the authority and additional counts, so any
                                        // EDNS record in the query is dropped from the reply.
                                        dataOutputStream.writeShort(1);
                                        dataOutputStream.writeShort(answers.size());
                                        dataOutputStream.writeInt(0);
                                        // Copy the question section
                                        dataOutputStream.write(bArr, 12, i - 7);
                                        for (byte[] bArr3 : (List<byte[]>) answers) {
                                            // Name pointer to the question at offset 12
                                            dataOutputStream.writeShort(49_164);
                                            dataOutputStream.writeShort(i8);
                                            dataOutputStream.writeShort(1);
                                            // Each answer has class IN and a TTL of 0, which under
                                            // DNS rules allows no caching, followed by the address
                                            // length and bytes.
                                            dataOutputStream.writeInt(0);
                                            dataOutputStream.writeShort(bArr3.length);
                                            dataOutputStream.write(bArr3);
                                        }
                                    } catch (Throwable th) {
                                        try {
                                            throw th;
                                        } finally {
                                            VpnHelper.closeQuietly(dataOutputStream, th);
                                        }
                                    }
                                    // Closing the data stream flushes it before the collected
                                    // bytes are taken.
                                    dataOutputStream.close();
                                    return byteArrayOutputStream.toByteArray();
                                }
                                BridgeReply.throwIllegalArgument("Failed requirement.");
                                return null;
                            } else if (i3 <= 63 && (i = i2 + i3) <= bArr.length) {
                                arrayList.add(new String(bArr, i2, i3, StandardCharsets.US_ASCII));
                            } else {
                                BridgeReply.throwIllegalArgument("Failed requirement.");
                                return null;
                            }
                        }
                        BridgeReply.throwIllegalArgument("Failed requirement.");
                        return null;
                    }
                    BridgeReply.throwIllegalArgument("Failed requirement.");
                    return null;
                }
                // RawDnsAnswerCallback is given resultBox and the latch, and InlineExecutor(0) is
                // passed as the executor for the callback. This thread waits up to ten seconds,
                // and a resultBox.d still null after the wait counts as a failed lookup.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                CancellationSignal cancellationSignal = new CancellationSignal();
                reflect.ObjectRef resultBox = new reflect.ObjectRef();
                try {
                    app.dns.DnsResolverCompat.rawQuery(DnsResolver.getInstance(), network, bArr, new app.dns.InlineExecutor(0), cancellationSignal, new app.dns.RawDnsAnswerCallback(resultBox, countDownLatch));
                    if (!countDownLatch.await(10L, TimeUnit.SECONDS)) {
                        throw new IllegalStateException("Physical DNS timeout");
                    }
                    Object obj = resultBox.d;
                    if (obj == null) {
                        throw new IllegalStateException("Physical DNS failed");
                    }
                    return (byte[]) obj;
                } finally {
                    // The cancellation signal is fired on every exit path, including a timeout or
                    // a failure.
                    cancellationSignal.cancel();
                }
            }
            BridgeReply.throwIllegalArgument("Physical DNS is unavailable for this query");
            return null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Registers or clears handlers on four message channels, getCName, getDName, getOName and
     * getUName, over binaryMessenger, all sharing one codec. A non-null pigeonSslApi binds each
     * channel to a SslCertificateDNameHandler with index 0 to 3, in that order. A null api sets
     * null handlers, which detaches all four channels.
     */
    public static void setUpSslCertificateChannels(messaging.BinaryMessenger binaryMessenger, webview.ViewAndCertificateApi pigeonSslApi) {
        BridgeRegistrar registrar;
        messaging.MessageCodec codec;
        // When there is no api or no registrar, webview.BridgeCodec(0) is used as the codec.
        if (pigeonSslApi == null || (registrar = pigeonSslApi.a) == null) {
            codec = new webview.BridgeCodec(0);
        } else {
            codec = registrar.l();
        }
        messaging.BasicMessageChannel basicMessageChannel2 = new messaging.BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.getCName", codec, 26);
        if (pigeonSslApi != null) {
            basicMessageChannel2.setMessageHandler(new SslCertificateDNameHandler(pigeonSslApi, 0));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        messaging.BasicMessageChannel basicMessageChannel3 = new messaging.BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.getDName", codec, 26);
        if (pigeonSslApi != null) {
            basicMessageChannel3.setMessageHandler(new SslCertificateDNameHandler(pigeonSslApi, 1));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
        messaging.BasicMessageChannel basicMessageChannel4 = new messaging.BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.getOName", codec, 26);
        if (pigeonSslApi != null) {
            basicMessageChannel4.setMessageHandler(new SslCertificateDNameHandler(pigeonSslApi, 2));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }
        messaging.BasicMessageChannel basicMessageChannel5 = new messaging.BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.getUName", codec, 26);
        if (pigeonSslApi != null) {
            basicMessageChannel5.setMessageHandler(new SslCertificateDNameHandler(pigeonSslApi, 3));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }
    }

    /**
     * Runs suspendFunction at once on the caller's thread, with coroutine2 as receiver and
     * coroutine as its continuation. A function that suspends gives COROUTINE_SUSPENDED, which is
     * returned unchanged. A normal result, or any throwable wrapped as CompletedExceptionally,
     * goes to coroutine.E, and the state it returns decides what is returned or thrown. A
     * DispatchException takes a separate path that ends by throwing its cause.
     */
    public static final Object callSuspending(ScopeCoroutine coroutine, ScopeCoroutine coroutine2, kotlin.jvm.functions.Function2 suspendFunction) {
        try {
            webview.TaggedValue marker = coroutines.CoroutineSupport.d_2;
            Object result;
            try {
                // Lets the checked exception below be caught
                if (false) {
                    throw (DispatchException) null;
                }
                reflect.FunctionArity.checkArity(2, suspendFunction);
                result = suspendFunction.invoke(coroutine2, coroutine);
            } catch (DispatchException e) {
                Throwable cause = e.c;
                coroutines.CompletedExceptionally completionFailure = new coroutines.CompletedExceptionally(cause, false);
                while (true) {
                    // Loops only while coroutine.M answers coroutines.CoroutineSupport.e. Any
                    // state other than c or the marker is passed to coroutine.m, and then the
                    // cause is thrown.
                    Object state = coroutine.M(coroutines.JobSupport.c.get(coroutine), completionFailure);
                    if (state != coroutines.CoroutineSupport.c && state != marker) {
                        if (state == coroutines.CoroutineSupport.e) {
                            continue;
                        }
                        coroutine.m(state);
                    }
                    throw cause;
                }
            } catch (Throwable th) {
                result = new coroutines.CompletedExceptionally(th, false);
            }
            Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != suspended) {
                // Only a result that did not suspend is passed to the coroutine. A returned coroutines.CompletedExceptionally
                // state is thrown as its carried cause.
                Object state = coroutine.E(result);
                // When E returns the marker, COROUTINE_SUSPENDED is returned.
                if (state != marker) {
                    if (state instanceof coroutines.CompletedExceptionally) {
                        throw ((coroutines.CompletedExceptionally) state).cause;
                    }
                    // An IncompleteStateBox is unwrapped to its state when that state is non-null;
                    // any other state is returned as it is.
                    IncompleteStateBox resultWrapper = state instanceof IncompleteStateBox ? (IncompleteStateBox) state : null;
                    if (resultWrapper != null) {
                        Incomplete resultHolder = resultWrapper.state;
                        if (resultHolder != null) {
                            return resultHolder;
                        }
                    }
                    suspended = state;
                }
            }
            return suspended;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns false, doing nothing, when FirebaseApp.k is empty and FirebaseApp.e(context) is null. Otherwise the
     * requested topics are subscribed and the stored ones no longer requested are unsubscribed.
     */
    public static boolean syncTopics(Context context, List list) {
        ArrayList arrayList;
        // The registered instances are copied while FirebaseApp.LOCK is held, and the emptiness
        // check then runs on that copy.
        synchronized (FirebaseApp.LOCK) {
            arrayList = new ArrayList(FirebaseApp.INSTANCES.values());
        }
        if (arrayList.isEmpty() && FirebaseApp.e(context) == null) {
            return false;
        }
        // From Android O, notifications are posted through channels, so a channel named from
        // push_channel is created before any topic work, after notification.PushChannels.b() is
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager systemService = context.getSystemService(NotificationManager.class);
            if (systemService != null) {
                notification.PushChannels.b();
                systemService.createNotificationChannel(notification.PushChannels.newsChannel(context.getString(R.string.push_channel)));
            }
        }
        // Topics from the previous call are kept under "topics", falling back to the empty set when none
        // are stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("berry_push", 0);
        Set storedTopics = Collections.emptySet();
        Set<String> stringSet = sharedPreferences.getStringSet("topics", storedTopics);
        if (stringSet != null) {
            storedTopics = stringSet;
        }
        FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            // getInstance is called while the FirebaseMessaging class lock is held.
            firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        // Subscribe to every requested topic
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Each subscription is queued as a ListenerEntry on firebaseMessaging.h that runs a
            // TopicOperation with flag 0 through TaskExecutors.a, and task.p() follows. resultTask
            // is never read, so this method neither waits for the outcome nor sees failures. A
            // topic repeated in list is queued once for each occurrence.
            Task task = firebaseMessaging.h;
            push.TopicOperation topicOperation = new push.TopicOperation(str, 0);
            tasks.CallerThreadExecutor executor = TaskExecutors.a;
            Task resultTask = new Task();
            task.b.d(new ListenerEntry(executor, topicOperation, resultTask));
            task.p();
        }
        // Unsubscribe from stored topics that are no longer requested
        Set requested = IterableHelpers.toSet(list);
        Set collection;
        // Example: stored {a, b} and list [b, c] subscribe b and c, unsubscribe a, and store {b,
        // c}. An empty list unsubscribes every stored topic and stores an empty set.
        if (requested.isEmpty()) {
            collection = IterableHelpers.toSet(storedTopics);
        } else {
            LinkedHashSet remaining = new LinkedHashSet();
            for (Object obj2 : storedTopics) {
                if (!requested.contains(obj2)) {
                    remaining.add(obj2);
                }
            }
            collection = remaining;
        }
        for (String str2 : (Set<String>) collection) {
            Task task1 = firebaseMessaging.h;
            // Flag 1 marks the unsubscribe operation, which is queued the same way as a
            // subscription and likewise not awaited.
            push.TopicOperation topicOperation1 = new push.TopicOperation(str2, 1);
            tasks.CallerThreadExecutor executor1 = TaskExecutors.a;
            Task resultTask1 = new Task();
            task1.b.d(new ListenerEntry(executor1, topicOperation1, resultTask1));
            task1.p();
        }
        // The stored set is replaced right away, before any queued operation finishes, so the next
        // call diffs against this list whether or not those operations succeeded.
        sharedPreferences.edit().putStringSet("topics", IterableHelpers.toSet(list)).apply();
        return true;
    }

    /**
     * Writes, into byteBuffer, i bytes that are the XOR of the next i bytes of byteBuffer2 and
     * byteBuffer3, advancing all three positions by i. All three buffers must have at least i
     * bytes remaining, and i must not be negative; otherwise nothing is written.
     */
    public static final void xorBuffers(ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int i) {
        if (i < 0 || byteBuffer2.remaining() < i || byteBuffer3.remaining() < i || byteBuffer.remaining() < i) {
            BridgeReply.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return;
        }
        for (int i2 = 0; i2 < i; i2++) {
            byteBuffer.put((byte) (byteBuffer2.get() ^ byteBuffer3.get()));
        }
    }

    /**
     * Returns a new array of i2 bytes, each the XOR of bArr starting at offset i with bArr2
     * starting at 0. The check requires i + i2 to fit in bArr and i2 to fit in bArr2: with bArr of
     * 10 bytes and i = 4, i2 = 6 passes and i2 = 7 is rejected.
     */
    public static final byte[] xorBytes(byte[] bArr, int i, byte[] bArr2, int i2) {
        if (i2 < 0 || bArr.length - i2 < i || bArr2.length - i2 < 0) {
            BridgeReply.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return null;
        }
        byte[] bArr3 = new byte[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            bArr3[i3] = (byte) (bArr[i3 + i] ^ bArr2[i3]);
        }
        return bArr3;
    }

    /**
     * Requires equal lengths and XORs the arrays over their full length; two empty arrays give an
     * empty result.
     */
    public static final byte[] xorBytesEqualLength(byte[] bArr, byte[] bArr2) {
        if (bArr.length != bArr2.length) {
            BridgeReply.throwIllegalArgument("The lengths of x and y should match.");
            return null;
        }
        return xorBytes(bArr, 0, bArr2, bArr.length);
    }

    public abstract Integer getResultCode();

    public abstract crypto.TemplateParameters getPipeline();

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked throwable passes through unchanged
        // while callers need no throws clause. The RuntimeException return type only lets callers
        // write throw rethrow(e); nothing is ever returned.
        throw (T) thrown;
    }
}
