/*
 * Bundles many unrelated helpers into one class whose constructors and factories record a kind
 * number and fill two untyped fields, first and second, with that kind's payload. Each method then
 * casts the fields back to the types its kind stored, so it works only on an instance of the kind
 * it expects. Covered kinds include a cross-process file lock, persisted installation records,
 * transport backend lookup, AES-CMAC tagging, AES-SIV parameters, Base64 encoding, emoji editing,
 * key-event forwarding, in-app review requests, sharing and routing platform-view calls between
 * two controllers. Methods shared through an interface, such as get, s and toString, switch on
 * kind; the rest assume one layout. Some payloads fill lazily: the backend map and the persistence
 * file path are computed on first use and cached in a field.
 */
package app.core;

import webview.BridgeReply;
import webview.KeyEventReply;
import webview.ShareResultCallback;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.Status;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import share.ShareLauncher;

import io.flutter.embedding.engine.FlutterJNI;

import state.StateTemplate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTypeHolder
implements Prf,
messaging.MethodCallHandler,
crypto.Prf,
io.flutter.plugin.platform.PlatformViewsAccessibilityDelegate,
platformview.PlatformViewsHandler,
functions.Provider,
input.KeyResponder,
tasks.Provider,
tasks.OnCompleteListener,
markers.LockGuarded,
tasks.Continuation {
    public static MultiTypeHolder sharedInstance;
    /**
     * Fixed at construction. It chooses the layout of first and second and the branch taken in
     * get, s, toString and the int constructor. Callers must use only the methods meant for the
     * kind they built.
     */
    public final int kind;
    /**
     * The per-kind payloads are untyped and not final, so that getBackendFactory,
     * getPersistenceFile and setKeySize can fill them after construction.
     */
    public Object second;
    public Object first;

    /**
     * Stores the given payloads unchecked, so the caller must pick a kind whose methods expect
     * these types.
     */
    public MultiTypeHolder(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 0 keeps the template in second and an AtomicReference holding template.E() in first.
     */
    public static MultiTypeHolder fromConfig(StateTemplate template) {
        return new MultiTypeHolder(0, template, new AtomicReference<>(template.initialValue()));
    }

    // Takes a file lock shared between processes; returns null when the lock cannot be acquired.
    public static MultiTypeHolder acquireCrossProcessLock(Context context) {
        // The returned holder is kind 2, with the channel in first and the lock in second, which
        // is the layout releaseLock expects. Callers must treat null as running without the lock.
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            // Every process of the app opens the same file in its files directory, so the lock
            // excludes other processes and not just other threads.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            // FileChannel.lock blocks until no other process holds the lock. An
            // OverlappingFileLockException means this process already holds an overlapping lock on
            // the file.
            fileLock = fileChannel.lock();
            return new MultiTypeHolder(fileChannel, fileLock, 2, false);
        }
        catch (IOException | Error | OverlappingFileLockException error) {
            // Any failure, including an Error, is logged. Whatever was opened is released and
            // closed before returning null, so a half-acquired lock or open channel is not left
            // behind.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error);
            if (fileLock != null) {
                try {
                    fileLock.release();
                }
                catch (IOException ignored) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                }
                catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Kind 18 forwards key events through r. Second holds a fresh input.CharacterCombiner that
     * serves every r call on this holder, and first holds the logger whose d_2 field is the
     * message channel.
     */
    public MultiTypeHolder(diagnostics.PlayCoreLogger channelHolder) {
        this.kind = 18;
        this.second = new input.CharacterCombiner();
        this.first = channelHolder;
    }

    /**
     * Kind 12 handles share method calls in j. First launches shares, and second tracks the single
     * stored MethodResult and its pending flag.
     */
    public MultiTypeHolder(ShareLauncher share, share.ShareState shareState) {
        this.kind = 12;
        this.first = share;
        this.second = shareState;
    }

    /**
     * Kind 7 attaches a span watcher to the edit text and installs the shared editable factory.
     * First keeps the edit text and second the watcher.
     */
    public MultiTypeHolder(widget.EmojiEditText editText) {
        this.kind = 7;
        this.first = editText;
        text.EmojiSpanWatcher watcher = new text.EmojiSpanWatcher(editText);
        this.second = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked under text.EmojiEditableFactory.a so the process-wide factory is built once. A failed class
        // lookup is ignored and leaves text.EmojiEditableFactory.c as it was.
        if (text.EmojiEditableFactory.instance == null) {
            Object lock = text.EmojiEditableFactory.LOCK;
            synchronized (lock) {
                if (text.EmojiEditableFactory.instance == null) {
                    text.EmojiEditableFactory factory = new text.EmojiEditableFactory();
                    try {
                        text.EmojiEditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, text.EmojiEditableFactory.class.getClassLoader());
                    }
                    catch (Throwable ignored) {
                    }
                    text.EmojiEditableFactory.instance = factory;
                }
            }
        }
        // Every kind-7 holder sets the same process-wide factory instance on its edit text.
        editText.setEditableFactory(text.EmojiEditableFactory.instance);
    }

    /**
     * Kind 3: both values must encode to 1..255 bytes in charset UTF-8. Length counts bytes,
     * not characters: an empty username is rejected, a 255-byte one is accepted and a 256-byte one
     * is rejected.
     */
    public MultiTypeHolder(String username, String password) {
        this.kind = 3;
        this.first = username;
        this.second = password;
        Charset charset = StandardCharsets.UTF_8;
        // The length check measures encoded bytes, not characters. For example, a username of 200
        // two-byte characters encodes to 400 bytes and is rejected.
        byte[] usernameBytes = username.getBytes(charset);
        int usernameLength = usernameBytes.length;
        if (1 <= usernameLength) {
            if (usernameLength < 256) {
                byte[] passwordBytes = password.getBytes(charset);
                int passwordLength = passwordBytes.length;
                if (1 <= passwordLength) {
                    if (passwordLength < 256) {
                        return;
                    }
                    BridgeReply.throwIllegalArgument("Invalid local password");
                    throw null;
                }
                BridgeReply.throwIllegalArgument("Invalid local password");
                throw null;
            }
            BridgeReply.throwIllegalArgument("Invalid local username");
            throw null;
        }
        BridgeReply.throwIllegalArgument("Invalid local username");
        throw null;
    }

    /**
     * Kind 10 copies both maps of the builder, so later changes to the builder do not reach this
     * registry. registerPrimitiveConstructor adds to the copy in first.
     */
    public MultiTypeHolder(PrimitiveRegistryBuilder source) {
        this.kind = 10;
        this.first = new HashMap<>(source.a);
        this.second = new HashMap<>(source.b);
    }

    /**
     * Kind 13: s computes AES-CMAC with this key and provider. The key is accepted only when
     * crypto.FipsGate.isCompatible(1) holds; otherwise the FIPS error is reported.
     */
    public MultiTypeHolder(byte[] key, Provider provider) {
        this.kind = 13;
        if (crypto.FipsGate.isCompatible(1)) {
            this.first = new SecretKeySpec(key, "AES");
            this.second = provider;
            return;
        }
        helpers.Failures.throwGeneralSecurity("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available");
        throw null;
    }

    /**
     * Kind 25 pairs the owner in first with a new kind-24 holder in second, which holds a
     * ReentrantLock in its first field and an insertion-ordered LinkedHashMap in its second.
     */
    public MultiTypeHolder(markers.LockGuardedOwner owner) {
        this.kind = 25;
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(24);
        this.first = owner;
        this.second = multiTypeHolder;
    }

    /**
     * Kind 5 leaves first null until getPersistenceFile builds the path. persistInstallation and
     * readInstallation both go through that method.
     */
    public MultiTypeHolder(firebase.FirebaseApp app) {
        this.kind = 5;
        this.second = app;
    }

    /**
     * Kind 28 sets exactly one of first and second, chosen by the binder's interface descriptor: a
     * platform Messenger in first or a push.MessengerCompat in second. Any other descriptor,
     * including null, is logged and rejected with RemoteException.
     */
    public MultiTypeHolder(IBinder binder) throws RemoteException {
        this.kind = 28;
        String descriptor = binder.getInterfaceDescriptor();
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            this.first = new Messenger(binder);
            this.second = null;
            return;
        }
        if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.second = new push.MessengerCompat(binder);
            this.first = null;
            return;
        }
        Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(descriptor)));
        throw new RemoteException();
    }

    /**
     * Kind 9 keeps the keyset name in second and an editor of the chosen preferences in first. A
     * null file name selects the default shared preferences; otherwise the named file is opened in
     * mode 0. Only the application context is used for either.
     */
    public MultiTypeHolder(Context context, String keysetName, String prefFileName) {
        this.kind = 9;
        if (keysetName != null) {
            this.second = keysetName;
            Context applicationContext = context.getApplicationContext();
            if (prefFileName == null) {
                this.first = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
                return;
            }
            this.first = applicationContext.getSharedPreferences(prefFileName, 0).edit();
            return;
        }
        BridgeReply.throwIllegalArgument("keysetName cannot be null");
        throw null;
    }

    /**
     * Kind 1 backs hasGlyph. The options argument is not stored, and second holds the checker
     * whose Paint answers glyph queries.
     */
    public MultiTypeHolder(text.EmojiHelperOwner owner, text.EmojiOptions options, text.GlyphChecker glyphChecker) {
        this.kind = 1;
        this.first = owner;
        this.second = glyphChecker;
    }

    /**
     * Kind 16 keeps the context in first. Second starts null to mark the backend metadata as
     * unread; getBackendFactory fills it on its first call.
     */
    public MultiTypeHolder(Context context) {
        this.kind = 16;
        this.second = null;
        this.first = context;
    }

    /**
     * Kind 14: on API 33 and above, input.HandwritingHelper.disableAutoHandwriting(view) runs before the view is stored.
     */
    public MultiTypeHolder(View view, InputMethodManager inputMethodManager, diagnostics.PlayCoreLogger channelHolder) {
        this.kind = 14;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            input.HandwritingHelper.disableAutoHandwriting(view);
        }
        this.second = view;
        this.first = inputMethodManager;
        // Points the logger's d_2 field at this holder, replacing any earlier value.
        channelHolder.d_2 = this;
    }

    /**
     * Leaves first and second null; the boolean has no effect.
     */
    public MultiTypeHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kinds 10, 19 and 24 get empty containers. Any other kind builds the two Base64 tables that
     * encodeBase64 reads.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10: {
                this.first = new HashMap<>();
                this.second = new HashMap<>();
                return;
            }
            case 19: {
                this.first = new LongSparseArray<>();
                this.second = new PriorityQueue<>();
                return;
            }
            case 24: {
                this.first = new ReentrantLock();
                this.second = new LinkedHashMap<>();
                return;
            }
            default: {
                // Base64 alphabet and its reverse lookup table
                this.first = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
                // This reverse table is indexed by byte value. Every alphabet byte is below 128,
                // so 128 slots cover them all, and bytes outside the alphabet keep 0.
                this.second = new byte[128];
                // Sets second[alphabet[i]] = i for each position, so the entry at index 26 of the
                // alphabet maps back to 26.
                for (int i = 0; i < ((byte[]) this.first).length; ++i) {
                    ((byte[]) this.second)[((byte[]) this.first)[i]] = (byte) i;
                }
            }
        }
    }

    /**
     * Same as the three-argument constructor with kind moved to third place;
     * acquireCrossProcessLock uses it with kind 2.
     */
    public MultiTypeHolder(Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 26 keeps the review manager used by requestInAppReview in first and a Handler bound to
     * the main looper in second.
     */
    public MultiTypeHolder(review.ReviewManager reviewManager) {
        this.kind = 26;
        this.second = new Handler(Looper.getMainLooper());
        this.first = reviewManager;
    }

    /**
     * Rethrows any Throwable unchanged without declaring it. T is erased, so the cast is not
     * checked at run time and checked exceptions escape as they are. The declared RuntimeException
     * return lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Deletes a whole text.EmojiSpan span as one unit when the key has no modifiers and the selection is a
     * bare cursor. Returns true only when a span was deleted.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent event, boolean forwardDelete) {
        // Any modifier key held means no span deletion and a false result.
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // A range selection, or no selection (reported as -1), also returns false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                text.EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, text.EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (text.EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Example with a span over 4..6: backspace at cursor 6 matches spanEnd,
                        // forward delete at 4 matches spanStart, and a cursor at 5 inside the span
                        // matches for either key. Each case deletes 4..6. Only the first matching
                        // span is deleted.
                        if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public CctBackendFactory getBackendFactory(String name) {
        // The backend map is built once and kept in second. An empty map is cached too, so a
        // failed metadata lookup is not retried on later calls.
        if (this.second == null) {
            Context context = (Context) this.first;
            BaseBundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    ComponentName componentName = new ComponentName(context, TransportBackendDiscovery.class);
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, 128);
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map backends;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap found = new HashMap<>();
                // Only string values whose key starts with the 8-character prefix backend: count;
                // all other metadata entries are skipped.
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    if (!(value instanceof String) || !key.startsWith("backend:")) continue;
                    // Splitting with limit -1 keeps empty pieces, which the isEmpty check then
                    // drops. For example, key backend:pkg.F with value " a, ,b" maps both a and b
                    // to pkg.F.
                    String[] entries = ((String) value).split(",", -1);
                    for (String entry : entries) {
                        String trimmed = entry.trim();
                        if (trimmed.isEmpty()) continue;
                        // The map runs from backend name to class name. If two keys list the same
                        // name, the one visited later in the bundle's key order wins.
                        found.put(trimmed, key.substring(8));
                    }
                }
                backends = found;
            }
            this.second = backends;
        }
        // An unknown name returns null without any reflection.
        String className = (String) ((Map) this.second).get(name);
        if (className == null) {
            return null;
        }
        try {
            // This needs a public no-argument constructor on a CctBackendFactory subclass. A class
            // outside that hierarchy makes asSubclass throw ClassCastException, which propagates
            // to the caller.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor(null).newInstance(null);
        }
        catch (ClassNotFoundException classNotFoundException) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", classNotFoundException);
        }
        catch (IllegalAccessException illegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", illegalAccessException);
        }
        catch (InstantiationException instantiationException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", instantiationException);
        }
        catch (NoSuchMethodException noSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), noSuchMethodException);
        }
        catch (InvocationTargetException invocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), invocationTargetException);
        }
        // Each caught reflection failure is logged and yields null, the same result as an unknown
        // name.
        return null;
    }

    /**
     * Builds the path once under the holder's monitor; later calls return the cached File.
     */
    public File getPersistenceFile() {
        if (this.first == null) {
            synchronized (this) {
                if (this.first == null) {
                    firebase.FirebaseApp app = (firebase.FirebaseApp) this.second;
                    app.a();
                    File filesDir = app.a.getFilesDir();
                    // The file is named PersistedInstallation, then the app's c() value, then
                    // .json, inside the app's files directory.
                    String fileName = "PersistedInstallation." + ((firebase.FirebaseApp) this.second).c() + ".json";
                    this.first = new File(filesDir, fileName);
                }
            }
        }
        return (File) this.first;
    }

    public boolean hasGlyph(CharSequence charSequence, int start, int end, text.EmojiMetadata metadata) {
        // metadata.c caches the verdict: 0 means not yet checked, 1 no glyph, 2 glyph present.
        // Only 0 triggers a Paint query, so each metadata entry is measured once.
        if (metadata.c == 0) {
            text.GlyphChecker glyphChecker = (text.GlyphChecker) this.second;
            buffer.table.FlatTable item = metadata.b();
            int offset = item.a(8);
            if (offset != 0) {
                item.b.getShort(offset + item.a);
            }
            // A per-thread StringBuilder from text.GlyphChecker.b is reused across calls and
            // cleared before it is filled.
            ThreadLocal builders = text.GlyphChecker.b;
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            StringBuilder stringBuilder = (StringBuilder) builders.get();
            stringBuilder.setLength(0);
            // Copies the chars in [start, end) one by one, so end must not exceed the sequence
            // length.
            for (int i = start; i < end; ++i) {
                stringBuilder.append(charSequence.charAt(i));
            }
            Paint paint = glyphChecker.a;
            String text = stringBuilder.toString();
            int version = Build.VERSION.SDK_INT;
            metadata.c = paint.hasGlyph(text) ? 2 : 1;
        }
        return metadata.c == 2;
    }

    /**
     * Writes JSON to a temp file in the same directory, then renames it onto the persistence file,
     * so that file is only replaced by a fully written copy.
     */
    public void persistInstallation(push.PersistedInstallationEntry installation) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("Fid", installation.a);
            jSONObject.put("Status", push.RegistrationStatus.c(installation.b));
            jSONObject.put("AuthToken", installation.c);
            jSONObject.put("RefreshToken", installation.d);
            jSONObject.put("TokenCreationEpochInSecs", installation.f);
            jSONObject.put("ExpiresInSecs", installation.e);
            jSONObject.put("FisError", installation.g);
            firebase.FirebaseApp app = (firebase.FirebaseApp) this.second;
            app.a();
            File file = File.createTempFile("PersistedInstallation", "tmp", app.a.getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(jSONObject.toString().getBytes("UTF-8"));
            } catch (IOException exception) {
                // A failed write deletes the temp file before rethrowing.
                file.delete();
                throw exception;
            }
            // A failed rename raises IOException. Like JSON errors, it is caught below and
            // dropped, so callers are not told the save failed.
            if (!file.renameTo(this.getPersistenceFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        }
        catch (JSONException | IOException exception) {
        }
    }

    /**
     * Status 0 delivers the typeface and any other status delivers the failure code. Both outcomes
     * are handed to the executor in second.
     */
    public void dispatchTypeface(fontprovider.TypefaceResult result) {
        utils.HandlerExecutor executor = (utils.HandlerExecutor) this.second;
        webview.TaggedValue callback = (webview.TaggedValue) this.first;
        int status = result.b;
        if (status == 0) {
            Typeface typeface = result.a;
            executor.execute(new tasks.CompletionRunnable(callback, typeface, 8, false));
        } else {
            executor.execute(new text.FontRequestFailedTask(callback, status));
        }
    }

    /**
     * First maps timestamps to events, and second holds pending timestamps in ascending order.
     */
    public MotionEvent pollMotionEvent(input.MotionEventId packet) {
        long timestamp = packet.a;
        LongSparseArray events = (LongSparseArray) this.first;
        PriorityQueue pending = (PriorityQueue) this.second;
        // Drops every older pending event before the lookup. Example: pending 5, 7, 9 with packet
        // 7 removes event 5, polls 7 and returns event 7, leaving 9. A timestamp with no stored
        // event returns null.
        while (!pending.isEmpty() && (Long) pending.peek() < timestamp) {
            events.remove((Long) pending.poll());
        }
        if (!pending.isEmpty() && ((Long) pending.peek()).longValue() == timestamp) {
            pending.poll();
        }
        MotionEvent motionEvent = (MotionEvent) events.get(timestamp);
        events.remove(timestamp);
        return motionEvent;
    }

    /**
     * Any read or parse failure falls back to an empty object, so each field below takes its
     * default.
     */
    public push.PersistedInstallationEntry readInstallation() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject jSONObject;
        try (FileInputStream input = new FileInputStream(this.getPersistenceFile())) {
            while (true) {
                // Reads in 16384-byte chunks until end of stream. The bytes are then decoded by
                // ByteArrayOutputStream.toString using the platform default charset.
                int read = input.read(buffer, 0, 16384);
                if (read < 0) {
                    jSONObject = new JSONObject(output.toString());
                    break;
                }
                output.write(buffer, 0, read);
            }
        }
        catch (IOException | JSONException exception) {
            jSONObject = new JSONObject();
        }
        String fid = jSONObject.optString("Fid", null);
        int statusIndex = jSONObject.optInt("Status", 0);
        String authToken = jSONObject.optString("AuthToken", null);
        String refreshToken = jSONObject.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = jSONObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = jSONObject.optLong("ExpiresInSecs", 0L);
        String fisError = jSONObject.optString("FisError", null);
        // Status indexes the array returned by push.RegistrationStatus.d(5); the default 0 selects
        // its first element. A looked-up value of 0 ends in the null-pointer failure below.
        int registrationStatus = push.RegistrationStatus.d(5)[statusIndex];
        if (registrationStatus != 0) {
            String missing;
            if (registrationStatus == 0) {
                missing = " registrationStatus";
            } else {
                missing = "";
            }
            if (missing.isEmpty()) {
                return new push.PersistedInstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            helpers.StateFailures.throwIllegalState("Missing required properties:".concat(missing));
        } else {
            helpers.Failures.throwNullPointer("Null registrationStatus");
        }
        return null;
    }

    /**
     * Entries are keyed by key class plus primitive class. Registering an equal constructor again
     * is a no-op, a non-equal one for the same pair fails, and null fails.
     */
    public void registerPrimitiveConstructor(PrimitiveConstructor constructor) throws GeneralSecurityException {
        HashMap constructors = (HashMap) this.first;
        if (constructor != null) {
            PrimitiveConstructorIndex key = new PrimitiveConstructorIndex(constructor.keyClass, constructor.primitiveClass);
            if (constructors.containsKey(key)) {
                PrimitiveConstructor existing = (PrimitiveConstructor) constructors.get(key);
                // Equality is checked in both directions, so an asymmetric equals cannot let a
                // different constructor pass.
                if (!existing.equals(constructor) || !constructor.equals(existing)) {
                    helpers.Failures.throwConflictingRegistration(key, "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
                }
            } else {
                constructors.put(key, constructor);
            }
        } else {
            helpers.Failures.throwNullPointer("primitive constructor must be non-null");
        }
    }

    /**
     * Releases the lock before closing its channel, the reverse of acquisition order. Errors are
     * logged and not thrown, so a failed release never reaches the caller.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        }
        catch (IOException iOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", iOException);
        }
    }

    public tasks.Task requestInAppReview() {
        Object[] args = new Object[1];
        review.ReviewManager reviewManager = (review.ReviewManager) this.first;
        args[0] = reviewManager.b;
        diagnostics.PlayCoreLogger logger = review.ReviewManager.c;
        logger.r("requestInAppReview (%s)", args);
        review.ReviewService service = reviewManager.a;
        // With no service, this returns an already-failed task whose ApiException carries code -1
        // and the formatted message; nothing is posted.
        if (service == null) {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore",
                        diagnostics.PlayCoreLogger.t((String) logger.d_2, "Play Store app is either not installed or not the official version",
                        noArgs));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap messages = review.ReviewErrorCodes.MESSAGES;
            Integer messageKey = -1;
            // The message adds the text for -1 and a reference link only when MESSAGES contains
            // -1; otherwise the suffix is empty.
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !messages.containsKey(messageKey) ? ""
                    : (String) messages.get(messageKey)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) review.ReviewErrorCodes.ANCHORS.get(messageKey) + ")");
            Status status = new Status(-1, message, null, null);
            return firebase.Tasks.forException(new review.ApiException(status));
        }
        // The returned task is this source's task. Completing it is left to the request and
        // callback built here, which both receive the source.
        tasks.TaskCompletionSource taskSource = new tasks.TaskCompletionSource();
        review.ReviewRequestCallback callback = new review.ReviewRequestCallback(reviewManager, taskSource, taskSource);
        review.ReviewRequest request = new review.ReviewRequest(service, taskSource, taskSource, callback);
        // The request is posted to the service's handler from a(), so this method returns before
        // the request runs.
        service.a().post(request);
        return taskSource.a;
    }

    /**
     * Accepts only 32, 48 or 64; for example, 16 throws with the size in the message. buildKeySpec
     * later requires this value in first.
     */
    public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 32 && keySize != 48 && keySize != 64) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", keySize));
        }
        this.first = keySize;
    }

    @Override
    public void a(platformview.PlatformViewResizeRequest request, platformview.PlatformViewResizeCallback callback) {
        // Platform-view calls route by ownership: when the controller in second knows the view id
        // it takes the call, otherwise first's y does. For this resize, a view owned by second is
        // ignored and the callback is not invoked.
        if (((io.flutter.plugin.platform.PlatformViewsController2) this.second).k(request.viewId) != null) {
            return;
        }
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.a(request, callback);
    }

    /**
     * Only the flag on the first controller's y.d target is updated.
     */
    @Override
    public void b(boolean enabled) {
        ((io.flutter.plugin.platform.PlatformViewsController) ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.d).t = enabled;
    }

    /**
     * Both controllers receive the bridge, so each can serve accessibility for the views it owns.
     */
    @Override
    public void c(io.flutter.view.AccessibilityBridge bridge) {
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).k.a = bridge;
        ((io.flutter.plugin.platform.PlatformViewsController2) this.second).j.a = bridge;
    }

    /**
     * Offset updates for a view owned by second are dropped.
     */
    @Override
    public void d(int viewId, double width, double height) {
        if (((io.flutter.plugin.platform.PlatformViewsController2) this.second).k(viewId) != null) {
            return;
        }
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.d(viewId, width, height);
    }

    /**
     * A view owned by second goes to its s delegate; any other view goes to first's y.
     */
    @Override
    public void e(int viewId, int value) {
        io.flutter.plugin.platform.PlatformViewsController2 controller = (io.flutter.plugin.platform.PlatformViewsController2) this.second;
        if (controller.k(viewId) != null) {
            controller.s.e(viewId, value);
            return;
        }
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.e(viewId, value);
    }

    /**
     * Touch events go to whichever controller owns the id in touch.a.
     */
    @Override
    public void f(platformview.PlatformViewTouch touch) {
        io.flutter.plugin.platform.PlatformViewsController2 controller = (io.flutter.plugin.platform.PlatformViewsController2) this.second;
        if (controller.k(touch.a) != null) {
            controller.s.f(touch);
            return;
        }
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.f(touch);
    }

    /**
     * Views owned by second report false without asking first.
     */
    @Override
    public boolean g(int viewId) {
        if (((io.flutter.plugin.platform.PlatformViewsController2) this.second).k(viewId) != null) {
            return false;
        }
        return ((io.flutter.plugin.platform.PlatformViewsController) this.first).g(viewId);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            // Kind 17 builds a backend registry from the context in the listener's d field and the
            // channel produced by second.
            case 17: {
                Context context = (Context) ((firebase.AwaitListener) this.first).d;
                messaging.BasicMessageChannel factory = (messaging.BasicMessageChannel) ((webview.TaggedValue) this.second).get();
                return new transport.MetadataBackendRegistry(context, factory);
            }
            // Every other kind builds an event store from fresh wall and uptime clocks, the
            // default config, the schema produced by first and the provider in second. That
            // provider is passed on without being called here.
            default: {
                clock.WallTimeClock wallClock = new clock.WallTimeClock(17);
                clock.UptimeClock monotonicClock = new clock.UptimeClock(16);
                Object schemaManagerObject = ((functions.ValueProvider) this.first).get();
                functions.ValueProvider packageNameProvider = (functions.ValueProvider) this.second;
                eventstore.EventStoreSchema schemaManager = (eventstore.EventStoreSchema) schemaManagerObject;
                eventstore.EventStoreConfig config = eventstore.EventStoreConfig.DEFAULT;
                return new eventstore.EventStore(wallClock, monotonicClock, config, schemaManager, packageNameProvider);
            }
        }
    }

    /**
     * On completion, whatever the outcome, the task source in second is removed from the client's
     * tracked set under the client's lock f.
     */
    @Override
    public void h(tasks.Task task) {
        tasks.TaskTrackingClient client = (tasks.TaskTrackingClient) this.first;
        tasks.TaskCompletionSource taskSource = (tasks.TaskCompletionSource) this.second;
        synchronized (client.f) {
            client.e.remove(taskSource);
        }
    }

    @Override
    public Object i(tasks.Task task) {
        push.InstanceIdRpc rpc = (push.InstanceIdRpc) this.first;
        Bundle data = (Bundle) this.second;
        // A failed task passes through unchanged.
        if (!task.isSuccessful()) {
            return task;
        }
        BaseBundle result = (Bundle) task.getResult();
        // A result bundle with the google.messenger key sends the data again through the RPC and
        // maps its reply. A null result, or one without the key, returns the original task.
        return result != null && result.containsKey("google.messenger") ? rpc.send(data).continueWith(push.DirectExecutor.INSTANCE, push.RpcReplyContinuation.INSTANCE) : task;
    }

    @Override
    public void j(messaging.MethodCall call, messaging.MethodResult result) {
        Object arguments = call.e;
        // Arguments are checked before the method name, so any method with non-map arguments fails
        // here rather than being answered notImplemented.
        if (arguments instanceof Map) {
            share.ShareState shareState = (share.ShareState) this.second;
            AtomicBoolean pending = shareState.d;
            // Only one MethodResult is held at a time. If the pending flag was set, it is just
            // cleared; otherwise an earlier stored result is completed with the unavailable code
            // before being replaced. Either way SharePlusPendingIntent.a is reset to empty and the
            // new result is stored.
            if (pending.compareAndSet(true, false)) {
                SharePlusPendingIntent.a = "";
                pending.set(false);
                shareState.c = result;
            } else {
                messaging.MethodResult previous = shareState.c;
                if (previous != null) {
                    previous.success("dev.fluttercommunity.plus/share/unavailable");
                }
                SharePlusPendingIntent.a = "";
                pending.set(false);
                shareState.c = result;
            }
            // Only the share method launches work, via the launcher's dispatcher, with a callback
            // holding this holder and the result.
            if (((String) call.d_2).equals("share")) {
                ShareLauncher share = (ShareLauncher) this.first;
                Map map = (Map) arguments;
                ShareResultCallback callback = new ShareResultCallback(3, this, result);
                coroutines.CoroutineSupport.f((coroutines.ExecutorDispatcher) share.dispatcher, new share.ShareTask(share, callback, map, null));
                return;
            }
            // Other methods are answered notImplemented, yet their result stays stored in the
            // share state.
            result.notImplemented();
            return;
        }
        BridgeReply.throwIllegalArgument("Map arguments expected");
    }

    /**
     * Prefers the view known to second, falling back to first.
     */
    @Override
    public View k(int viewId) {
        io.flutter.plugin.platform.PlatformViewsController2 controller = (io.flutter.plugin.platform.PlatformViewsController2) this.second;
        if (controller.k(viewId) != null) {
            return controller.k(viewId);
        }
        return ((io.flutter.plugin.platform.PlatformViewsController) this.first).k(viewId);
    }

    @Override
    public void l(int viewId) {
        io.flutter.plugin.platform.PlatformViewsController2 controller = (io.flutter.plugin.platform.PlatformViewsController2) this.second;
        if (controller.k(viewId) != null) {
            controller.s.l(viewId);
            return;
        }
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.l(viewId);
    }

    /**
     * Creation goes through second: its s.d controller looks up the factory for the view type in
     * its registry.
     */
    @Override
    public void m(platformview.PlatformViewCreationRequest request) {
        io.flutter.plugin.platform.PlatformViewsController2 controller = (io.flutter.plugin.platform.PlatformViewsController2) ((io.flutter.plugin.platform.PlatformViewsController2) this.second).s.d;
        io.flutter.plugin.platform.PlatformViewRegistryImpl registry = controller.c;
        String viewType = request.b;
        int viewId = request.a;
        webview.PlatformViewFactory factory = (webview.PlatformViewFactory) ((HashMap) registry.d).get(viewType);
        if (factory != null) {
            ByteBuffer params = request.i;
            // Creation params are decoded by the factory's codec only when present; absent params
            // pass null.
            io.flutter.plugin.platform.PlatformView platformView = factory.a(params != null ? factory.a.b(params) : null);
            View view = platformView.getView();
            if (view != null) {
                view.setLayoutDirection(request.g);
                // The view is stored under its id after its layout direction is set. A null view
                // or an unregistered type fails instead.
                controller.k.put(viewId, platformView);
            } else {
                helpers.StateFailures.throwIllegalState("PlatformView#getView() returned null, but an Android view reference was expected.");
            }
        } else {
            helpers.ValueFailures.throwIllegalState(viewType, "Trying to create a platform view of unregistered type: ");
        }
    }

    /**
     * Builds a review client from the context in the listener's TaggedValue and the dependency
     * produced by second's n().
     */
    @Override
    public Object n() {
        Context context = (Context) ((webview.TaggedValue) ((firebase.AwaitListener) this.first).d).value;
        Object dependency = ((tasks.Provider) this.second).n();
        return new review.ReviewClient(context, (review.ReviewClientDependency) dependency);
    }

    /**
     * Calls o() on both controllers, first and then second.
     */
    @Override
    public void o() {
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).o();
        ((io.flutter.plugin.platform.PlatformViewsController2) this.second).o();
    }

    /**
     * Goes only to the first controller, with no ownership check.
     */
    @Override
    public void p(platformview.PlatformViewCreationRequest request) {
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.p(request);
    }

    /**
     * Views owned by second go to its s delegate; others go to first's y.
     */
    @Override
    public void q(int viewId) {
        io.flutter.plugin.platform.PlatformViewsController2 controller = (io.flutter.plugin.platform.PlatformViewsController2) this.second;
        if (controller.k(viewId) != null) {
            controller.s.q(viewId);
            return;
        }
        ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.q(viewId);
    }

    /**
     * Forwards only key down (0) and key up (1) events. Any other action answers the callback
     * false at once.
     */
    @Override
    public void r(KeyEvent keyEvent, input.OnKeyEventHandledCallback callback) {
        int action = keyEvent.getAction();
        if (action != 0 && action != 1) {
            callback.a(false);
            return;
        }
        // Every accepted event, down or up, goes through the combiner before the map is built.
        Character character = ((input.CharacterCombiner) this.second).applyCombiningCharacter(keyEvent.getUnicodeChar());
        boolean isKeyUp = action != 0;
        diagnostics.PlayCoreLogger channelHolder = (diagnostics.PlayCoreLogger) this.first;
        KeyEventReply reply = new KeyEventReply(10, callback);
        messaging.BasicMessageChannel channel = (messaging.BasicMessageChannel) channelHolder.d_2;
        HashMap map = new HashMap<>();
        map.put("type", isKeyUp ? "keyup" : "keydown");
        map.put("keymap", "android");
        map.put("flags", keyEvent.getFlags());
        // plainCodePoint uses meta state 0, so it ignores modifiers, while codePoint uses the
        // event's own meta state.
        map.put("plainCodePoint", keyEvent.getUnicodeChar(0));
        map.put("codePoint", keyEvent.getUnicodeChar());
        map.put("keyCode", keyEvent.getKeyCode());
        map.put("scanCode", keyEvent.getScanCode());
        map.put("metaState", keyEvent.getMetaState());
        map.put("character", character.toString());
        map.put("source", keyEvent.getSource());
        map.put("deviceId", keyEvent.getDeviceId());
        map.put("repeatCount", keyEvent.getRepeatCount());
        // The map goes to the channel in the logger's d_2 field. The callback is reached only
        // through two nested KeyEventReply wrappers.
        channel.send(map, new KeyEventReply(16, reply));
    }

    @Override
    public byte[] s(byte[] data, int outputLength) {
        try {
            switch (this.kind) {
                case 13: {
                    // Example: outputLength 10 returns the first 10 bytes of the tag, and a length
                    // equal to the tag's returns it as computed. Anything above 16 throws.
                    if (outputLength > 16) {
                        throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
                    }
                    // A new Mac is created and keyed on each call from the stored key and
                    // provider.
                    Mac mac = Mac.getInstance("AESCMAC", (Provider) this.second);
                    mac.init((SecretKeySpec) this.first);
                    byte[] tag = mac.doFinal(data);
                    return outputLength != tag.length ? Arrays.copyOf(tag, outputLength) : tag;
                }
                default:
                    // Other kinds split by input size: up to 64 bytes go to the ShortInputPrf in
                    // first, and longer input goes to the holder in second with the same output
                    // length.
                    return data.length <= 64 ? ((crypto.ShortInputPrf) this.first).s(data, outputLength) : ((MultiTypeHolder) this.second).s(data, outputLength);
            }
        }
        catch (Throwable throwable) {
            // Any failure, checked ones included, is rethrown as is through sneakyThrow, without
            // wrapping.
            throw MultiTypeHolder.sneakyThrow(throwable);
        }
    }

    /**
     * Delegated to the first controller's y in all cases.
     */
    @Override
    public long t(platformview.PlatformViewCreationRequest request) {
        return ((io.flutter.plugin.platform.PlatformViewsController) this.first).y.t(request);
    }

    /**
     * Kind 3 hides its username and password, so printing the object shows neither. Other kinds
     * use Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return "LocalProxyCredentials(<redacted>)";
            default:
                return super.toString();
        }
    }

    /**
     * Returns false when the second controller has no FlutterJNI.
     */
    @Override
    public boolean u() {
        FlutterJNI flutterJNI = ((io.flutter.plugin.platform.PlatformViewsController2) this.second).g;
        if (flutterJNI == null) {
            return false;
        }
        return flutterJNI.IsSurfaceControlEnabled();
    }

    /**
     * Requires both the key size from setKeySize in first and a variant in second. A missing one
     * fails with a message naming it, with key size checked first.
     */
    public crypto.AesSivParameters buildKeySpec() {
        Integer keySize = (Integer) this.first;
        if (keySize != null) {
            if ((crypto.AesSivVariant) this.second != null) {
                return new crypto.AesSivParameters(keySize, (crypto.AesSivVariant) this.second);
            }
            helpers.Failures.throwGeneralSecurity("Variant is not set");
        } else {
            helpers.Failures.throwGeneralSecurity("Key size is not set");
        }
        return null;
    }

    public void encodeBase64(byte[] data, int length, ByteArrayOutputStream output) throws IOException {
        byte[] alphabet = (byte[]) this.first;
        // Encodes whole 3-byte groups, then the 1 or 2 leftover bytes. Only the first length bytes
        // of data are read.
        int remainder = length % 3;
        int fullLength = length - remainder;
        // Each 3 bytes become four 6-bit indices into the alphabet. Bytes are masked with 0xff so
        // negative values do not sign-extend.
        for (int i = 0; i < fullLength; i += 3) {
            int byte1 = data[i] & 0xff;
            int byte2 = data[i + 1] & 0xff;
            byte byte3 = data[i + 2];
            output.write(alphabet[byte1 >>> 2 & 0x3f]);
            output.write(alphabet[(byte1 << 4 | byte2 >>> 4) & 0x3f]);
            output.write(alphabet[(byte2 << 2 | (byte3 & 0xff) >>> 6) & 0x3f]);
            output.write(alphabet[byte3 & 0x3f]);
        }
        if (remainder != 1) {
            // Two leftover bytes give three indices and one pad byte. Example: 0x4D 0x61 gives
            // 77>>>2 = 19, (77<<4 | 97>>>4) & 63 = 22, and (97<<2) & 63 = 4.
            if (remainder == 2) {
                int byte1 = data[fullLength] & 0xff;
                int byte2 = data[fullLength + 1] & 0xff;
                output.write(alphabet[byte1 >>> 2 & 0x3f]);
                output.write(alphabet[(byte1 << 4 | byte2 >>> 4) & 0x3f]);
                output.write(alphabet[byte2 << 2 & 0x3f]);
                output.write(61);
            }
        } else {
            // One leftover byte gives two indices and two pad bytes; a length of 0 writes nothing.
            int byte1 = data[fullLength] & 0xff;
            output.write(alphabet[byte1 >>> 2 & 0x3f]);
            output.write(alphabet[byte1 << 4 & 0x3f]);
            output.write(61);
            output.write(61);
        }
    }
}
