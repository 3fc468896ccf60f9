/*
 * Gathers unrelated static helpers together with a small abstract base for typeface creation. The
 * static side does several jobs: it wires web view and HTTP-auth message handlers onto a
 * messenger, rethrows stored or checked failures unchecked, and checks a permission. It also lists
 * local link addresses, imports a VPN configuration and starts the VPN, reads a table out of a
 * font file, and picks the closest font for a style. The instance side leaves typeface creation
 * and a cache key to subclasses. It also gives them a no-op state hook, a fallback that always
 * throws, and a loader that copies a resource to a temporary file.
 */
package app.vpn.net;

import webview.DefaultCodec;
import webview.HttpAuthCallback;
import webview.HttpAuthHandlerApi;
import webview.InstanceHolder;
import webview.WebViewApi;
import webview.WebViewCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.melvilia.R;

import buffer.table.FontTable;

import channel.PigeonChannel;

import config.ConfigException;
import config.ConfigParser;
import config.VpnController;

import files.ContextTransformer;

import kotlin.ExceptionsKt;
import kotlin.Result.Failure;

import app.vpn.support.VpnProxyUtils;

import notification.NotificationHelper;

import functions.ReflectionCheck;
import functions.Sink;

import reflect.ClassProvider;

import fontfamily.FontFamilyEntry;

import fontprovider.FontSpec;

import messaging.Codec;
import messaging.Messenger;

import profile.VpnProfile;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses implement the abstract font methods; the static helpers need no instance and share no
 * state with one another.
 */
public abstract class VpnHelper {
    public static SharedPreferences prefs;
    public static long lastUpdate;
    public static long bytesIn;
    public static long bytesOut;
    public static Method prepareMethod;
    public static Method protectMethod;
    public static Method startMethod;

    public VpnHelper() {
        new ConcurrentHashMap<>();
    }

    public VpnHelper(int ignored) {
    }

    /**
     * Checks run in a fixed order, so a non-null transform wins even for a null element, and its
     * result must be a CharSequence or the cast fails. A null element without a transform reaches
     * StringBuilder.append(CharSequence), which appends the text "null". A Character is appended
     * as a single char, and anything else goes through toString().
     */
    public static void appendElement(StringBuilder builder, Object element, Sink transform) throws IOException {
        if (transform != null) {
            builder.append((CharSequence) transform.accept(element));
            return;
        }
        if (element == null || element instanceof CharSequence) {
            builder.append((CharSequence) element);
            return;
        }
        if (element instanceof Character) {
            builder.append(((Character) element).charValue());
            return;
        }
        builder.append(element.toString());
    }

    /**
     * Creates three channels on the messenger, all sharing one codec. With a null api every
     * channel is still created but given a null handler instead of a callback.
     */
    public static void registerHttpAuthHandler(Messenger messenger, HttpAuthHandlerApi httpAuthHandlerApi) {
        InstanceHolder instanceHolder;
        Codec codec;
        // The codec comes from the api's instance holder when both exist; otherwise a fresh
        // DefaultCodec(0) is used, so registration never fails for lack of a holder.
        if (httpAuthHandlerApi == null || (instanceHolder = httpAuthHandlerApi.instanceHolder) == null) {
            codec = new DefaultCodec(0);
        } else {
            codec = instanceHolder.getCodec();
        }
        PigeonChannel useHttpAuthUsernamePasswordChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.useHttpAuthUsernamePassword", codec, 26);
        if (httpAuthHandlerApi != null) {
            // The int passed to each HttpAuthCallback is 0, 1 and 2 for the three channels in
            // turn; it is the only thing telling the callbacks apart, so a channel and its number
            // must stay paired.
            useHttpAuthUsernamePasswordChannel.setMessageHandler(new HttpAuthCallback(httpAuthHandlerApi, 0));
        } else {
            useHttpAuthUsernamePasswordChannel.setMessageHandler(null);
        }
        PigeonChannel cancelChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.cancel", codec, 26);
        if (httpAuthHandlerApi != null) {
            cancelChannel.setMessageHandler(new HttpAuthCallback(httpAuthHandlerApi, 1));
        } else {
            cancelChannel.setMessageHandler(null);
        }
        PigeonChannel proceedChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.proceed", codec, 26);
        if (httpAuthHandlerApi != null) {
            proceedChannel.setMessageHandler(new HttpAuthCallback(httpAuthHandlerApi, 2));
            // Returning here skips the trailing null-handler line, which only the null-api case
            // may reach.
            return;
        }
        proceedChannel.setMessageHandler(null);
    }

    /**
     * Creates 23 channels on the messenger with one shared codec, chosen as in the auth
     * registration. Each gets a WebViewCallback carrying the api and a distinct int from 0 to 22,
     * or a null handler when the api is null.
     */
    public static void registerWebViewHandler(Messenger messenger, WebViewApi webViewApi) {
        InstanceHolder instanceHolder;
        Codec codec;
        if (webViewApi == null || (instanceHolder = webViewApi.instanceHolder) == null) {
            codec = new DefaultCodec(0);
        } else {
            codec = instanceHolder.getCodec();
        }
        PigeonChannel defaultConstructorChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_defaultConstructor", codec, 26);
        if (webViewApi != null) {
            // The ints do not follow registration order: for example goForward gets 11 while
            // goBack gets 14, and 1, 3, 4 and 5 are used near the end. Each channel is matched to
            // its callback by the number, so moving a block must keep its number.
            defaultConstructorChannel.setMessageHandler(new WebViewCallback(webViewApi, 0));
        } else {
            defaultConstructorChannel.setMessageHandler(null);
        }
        PigeonChannel settingsChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.settings", codec, 26);
        if (webViewApi != null) {
            settingsChannel.setMessageHandler(new WebViewCallback(webViewApi, 2));
        } else {
            settingsChannel.setMessageHandler(null);
        }
        PigeonChannel loadDataChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadData", codec, 26);
        if (webViewApi != null) {
            loadDataChannel.setMessageHandler(new WebViewCallback(webViewApi, 6));
        } else {
            loadDataChannel.setMessageHandler(null);
        }
        PigeonChannel loadDataWithBaseUrlChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadDataWithBaseUrl", codec, 26);
        if (webViewApi != null) {
            loadDataWithBaseUrlChannel.setMessageHandler(new WebViewCallback(webViewApi, 7));
        } else {
            loadDataWithBaseUrlChannel.setMessageHandler(null);
        }
        PigeonChannel loadUrlChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadUrl", codec, 26);
        if (webViewApi != null) {
            loadUrlChannel.setMessageHandler(new WebViewCallback(webViewApi, 8));
        } else {
            loadUrlChannel.setMessageHandler(null);
        }
        PigeonChannel postUrlChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.postUrl", codec, 26);
        if (webViewApi != null) {
            postUrlChannel.setMessageHandler(new WebViewCallback(webViewApi, 9));
        } else {
            postUrlChannel.setMessageHandler(null);
        }
        PigeonChannel getUrlChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.getUrl", codec, 26);
        if (webViewApi != null) {
            getUrlChannel.setMessageHandler(new WebViewCallback(webViewApi, 10));
        } else {
            getUrlChannel.setMessageHandler(null);
        }
        PigeonChannel canGoBackChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.canGoBack", codec, 26);
        if (webViewApi != null) {
            canGoBackChannel.setMessageHandler(new WebViewCallback(webViewApi, 12));
        } else {
            canGoBackChannel.setMessageHandler(null);
        }
        PigeonChannel canGoForwardChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.canGoForward", codec, 26);
        if (webViewApi != null) {
            canGoForwardChannel.setMessageHandler(new WebViewCallback(webViewApi, 13));
        } else {
            canGoForwardChannel.setMessageHandler(null);
        }
        PigeonChannel goBackChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.goBack", codec, 26);
        if (webViewApi != null) {
            goBackChannel.setMessageHandler(new WebViewCallback(webViewApi, 14));
        } else {
            goBackChannel.setMessageHandler(null);
        }
        PigeonChannel goForwardChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.goForward", codec, 26);
        if (webViewApi != null) {
            // 11 is given to goForward and not 15; reload uses 15.
            goForwardChannel.setMessageHandler(new WebViewCallback(webViewApi, 11));
        } else {
            goForwardChannel.setMessageHandler(null);
        }
        PigeonChannel reloadChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.reload", codec, 26);
        if (webViewApi != null) {
            reloadChannel.setMessageHandler(new WebViewCallback(webViewApi, 15));
        } else {
            reloadChannel.setMessageHandler(null);
        }
        PigeonChannel clearCacheChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.clearCache", codec, 26);
        if (webViewApi != null) {
            clearCacheChannel.setMessageHandler(new WebViewCallback(webViewApi, 16));
        } else {
            clearCacheChannel.setMessageHandler(null);
        }
        PigeonChannel evaluateJavascriptChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.evaluateJavascript", codec, 26);
        if (webViewApi != null) {
            evaluateJavascriptChannel.setMessageHandler(new WebViewCallback(webViewApi, 17));
        } else {
            evaluateJavascriptChannel.setMessageHandler(null);
        }
        PigeonChannel getTitleChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.getTitle", codec, 26);
        if (webViewApi != null) {
            getTitleChannel.setMessageHandler(new WebViewCallback(webViewApi, 18));
        } else {
            getTitleChannel.setMessageHandler(null);
        }
        PigeonChannel setWebContentsDebuggingEnabledChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setWebContentsDebuggingEnabled", codec, 26);
        if (webViewApi != null) {
            setWebContentsDebuggingEnabledChannel.setMessageHandler(new WebViewCallback(webViewApi, 19));
        } else {
            setWebContentsDebuggingEnabledChannel.setMessageHandler(null);
        }
        PigeonChannel setWebViewClientChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setWebViewClient", codec, 26);
        if (webViewApi != null) {
            setWebViewClientChannel.setMessageHandler(new WebViewCallback(webViewApi, 20));
        } else {
            setWebViewClientChannel.setMessageHandler(null);
        }
        PigeonChannel addJavaScriptChannelChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.addJavaScriptChannel", codec, 26);
        if (webViewApi != null) {
            addJavaScriptChannelChannel.setMessageHandler(new WebViewCallback(webViewApi, 21));
        } else {
            addJavaScriptChannelChannel.setMessageHandler(null);
        }
        PigeonChannel removeJavaScriptChannelChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.removeJavaScriptChannel", codec, 26);
        if (webViewApi != null) {
            removeJavaScriptChannelChannel.setMessageHandler(new WebViewCallback(webViewApi, 22));
        } else {
            removeJavaScriptChannelChannel.setMessageHandler(null);
        }
        PigeonChannel setDownloadListenerChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setDownloadListener", codec, 26);
        if (webViewApi != null) {
            // setDownloadListener takes 1, which no earlier channel uses.
            setDownloadListenerChannel.setMessageHandler(new WebViewCallback(webViewApi, 1));
        } else {
            setDownloadListenerChannel.setMessageHandler(null);
        }
        PigeonChannel setWebChromeClientChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setWebChromeClient", codec, 26);
        if (webViewApi != null) {
            setWebChromeClientChannel.setMessageHandler(new WebViewCallback(webViewApi, 3));
        } else {
            setWebChromeClientChannel.setMessageHandler(null);
        }
        PigeonChannel setBackgroundColorChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setBackgroundColor", codec, 26);
        if (webViewApi != null) {
            setBackgroundColorChannel.setMessageHandler(new WebViewCallback(webViewApi, 4));
        } else {
            setBackgroundColorChannel.setMessageHandler(null);
        }
        PigeonChannel destroyChannel = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.destroy", codec, 26);
        if (webViewApi != null) {
            // As with the auth channels, the early return keeps the null assignment for the
            // null-api case only.
            destroyChannel.setMessageHandler(new WebViewCallback(webViewApi, 5));
            return;
        }
        destroyChannel.setMessageHandler(null);
    }

    /**
     * Scans only the first limit entries, so nulls past limit pass, and a limit above array.length
     * throws ArrayIndexOutOfBoundsException. For a null at index 3 the message is "at index 3";
     * the builder's capacity adds 9 for the nine characters of "at index ".
     */
    public static void requireNonNullElements(int limit, Object[] array) {
        for (int i = 0; i < limit; i++) {
            if (array[i] == null) {
                StringBuilder message = new StringBuilder(String.valueOf(i).length() + 9);
                message.append("at index ");
                message.append(i);
                throw new NullPointerException(message.toString());
            }
        }
    }

    /**
     * When obj is a Kotlin Result Failure, its stored exception is thrown. Any other value,
     * including null, returns normally.
     */
    public static final void throwIfFailed(Object obj) {
        try {
            if (obj instanceof Failure) {
                throw ((Failure) obj).exception;
            }
        } catch (Throwable thrown) {
            // The catch also receives the exception thrown just above, and routing it through
            // sneakyThrow lets checked exceptions leave this undeclared method.
            throw sneakyThrow(thrown);
        }
    }

    public abstract Typeface createFromFonts(Context context, FontSpec[] fonts, int style);
    public abstract Typeface createFromResource(Context context, FontFamilyEntry entry, Resources resources, int style);
    public abstract VpnHelper copyWithName(String name, Sink sink);
    public abstract void setFallbackEnabled(boolean enabled);

    public abstract Object getCacheKey();

    /**
     * No-op hook that subclasses may override.
     */
    public void onStateChanged(boolean state) {
    }

    /**
     * Always throws; only a subclass that overrides it can build a typeface from a list with
     * fallback.
     */
    public Typeface createTypefaceFallback(Context context, List list, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies the resource into a temporary file from ContextTransformer and builds the typeface
     * from that path. It returns null when no file is available, the copy reports failure, or a
     * RuntimeException occurs. The file is deleted on every path out of the method.
     */
    public Typeface loadTypefaceFromCache(Context context, Resources resources, int resourceId, String path, int style) {
        File file = ContextTransformer.getTempFile(context);
        if (file == null) {
            return null;
        }
        Typeface typeface;
        try {
            if (ContextTransformer.copyToFile(file, resources, resourceId)) {
                typeface = Typeface.createFromFile(file.getPath());
            } else {
                typeface = null;
            }
        } catch (RuntimeException e) {
            // A RuntimeException from copying or loading becomes a null result instead of
            // propagating.
            file.delete();
            return null;
        } catch (Throwable th) {
            // Other throwables, such as errors, still propagate, but only after the temporary file
            // is removed.
            file.delete();
            throw th;
        }
        file.delete();
        return typeface;
    }

    public static int checkPermission(Context context,String permission){
        // POST_NOTIFICATIONS became a runtime permission in API 33, so below that level the answer
        // comes from whether notifications are enabled.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU&& TextUtils.equals("android.permission.POST_NOTIFICATIONS",permission)){
            NotificationHelper notificationHelper=new NotificationHelper(context);
            if (!notificationHelper.notificationManager.areNotificationsEnabled()){
                return PackageManager.PERMISSION_DENIED;
            }
            return PackageManager.PERMISSION_GRANTED;
        }else {
            // On API 33 and later, and for every other permission, the check runs for this
            // process's pid and uid.
            return context.checkPermission(permission,Process.myPid(),Process.myUid());
        }
    }

    /**
     * Returns the check's Boolean and logs the error text under "ReflectionGuard" when it is
     * false. The two reflection lookup failures are logged with their own prefix and yield false;
     * any other exception propagates.
     */
    public static final boolean checkReflectionGuard(String error, ReflectionCheck check) {
        try {
            // invoke() throws these checked exceptions without declaring them
            if (false) {
                throw new ClassNotFoundException();
            }
            if (false) {
                throw new NoSuchMethodException();
            }
            // The check must return a Boolean; any other result fails the cast.
            boolean result = ((Boolean) check.invoke()).booleanValue();
            if (!result) {
                Log.e("ReflectionGuard", error);
            }
            return result;
        } catch (ClassNotFoundException e) {
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(error));
            return false;
        } catch (NoSuchMethodException e) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(error));
            return false;
        }
    }

    /**
     * Uses exact class equality, so a subtype does not match and a primitive return type such as
     * int does not equal its boxed class.
     */
    public static boolean returnsType(Method method, ClassProvider provider) {
        Class type = provider.getJavaClass();
        return method.getReturnType().equals(type);
    }

    public static Vector getLinkAddresses(Context context, boolean v6) {
        Vector links = new Vector();

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        for (Network network : connectivityManager.getAllNetworks()) {
            connectivityManager.getNetworkInfo(network);
            LinkProperties properties = connectivityManager.getLinkProperties(network);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

            // VPN and cellular networks are skipped, and so is one gone since the listing (null
            // properties). A network with null capabilities is kept.
            if (properties == null || capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)))
                continue;
            // v6 selects the family: false keeps only IPv4 addresses, true only IPv6, so a call
            // returns a single family.
            for (LinkAddress address : properties.getLinkAddresses()) {
                if (address.getAddress() instanceof Inet4Address && !v6 || address.getAddress() instanceof Inet6Address && v6)
                    links.add(address.toString());
            }
        }
        return links;
    }

    /**
     * An int[] is widened element by element into a new array, so {1, -2} becomes {1L, -2L}. A
     * long[] is returned as the same instance, not a copy. Anything else, including null, gives
     * null.
     */
    public static long[] toLongArray(Serializable serializable){
        if (serializable instanceof int[]){
            int []ints=(int[])serializable;
            long []longs=new long[ints.length];
            for (int i=0;i< ints.length;i++){
                longs[i]=ints[i];
            }
            return longs;
        } else if (serializable instanceof long[]){
            return (long[]) serializable;
        }
        return null;
    }

    /**
     * Compares the first start.length bytes of data with start. A null prefix or one longer than
     * data gives false, while an empty prefix gives true because the loop never runs. A null data
     * array throws NullPointerException.
     */
    public static boolean bytesStartWith(byte[] data,byte[] start){
        if (start==null|| data.length<start.length){
            return false;
        }
        for (int i=0;i<start.length;i++){
            if (data[i]!=start[i]){
                return false;
            }
        }
        return true;
    }

    /**
     * A null closeable does nothing. With no cause, close() runs directly and any exception it
     * throws propagates unchecked. With a cause, a failure from close() is attached to the cause
     * as suppressed and swallowed, so the cause stays the primary error.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    ExceptionsKt.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses the configuration text into a profile, then validates it, fills in identity fields,
     * stores it as the current profile, saves it and starts the VPN service. Parse and I/O
     * failures are rethrown as RemoteException carrying only the message, and an empty or null
     * config is rejected before parsing.
     */
    public static void applyConfig(Context context, String config, String cert, String profileName, String username, List excludedApps) throws RemoteException {
        if(TextUtils.isEmpty(config)){
            throw new RemoteException("config is empty");
        }
        ConfigParser cp = new ConfigParser(0);
        try {
            cp.parseConfig(new StringReader(config));

            VpnProfile vp = cp.convertProfile();
            // The certificate is set before validation so the check sees it; name, username and
            // creator package are set afterwards and are not part of the check.
            vp.caCertificate = cert;
            // checkProfile returns a string resource id, where no_error_found means the profile
            // passed. Otherwise the check runs a second time to build the message from that id.
            if (vp.checkProfile(context) != R.string.no_error_found) {
                throw new RemoteException(context.getString(vp.checkProfile(context)));
            }

            vp.creatorPackage = context.getPackageName();
            vp.name = profileName;
            vp.username = username;

            // A null excludedApps list throws NullPointerException here. An empty list leaves
            // whatever app list the converter produced.
            if (excludedApps.size() > 0) {
                vp.appList = new HashSet<>(excludedApps);
            }
            // The profile becomes current before it is saved and before the service starts, so
            // code reached from the start call can read it.
            VpnController.currentProfile=vp;
            VpnController.saveProfile(context, vp, true, true);
            // Start the VPN
            VpnProxyUtils.startVpnService(vp,context);
        } catch (ConfigException e) {
            throw new RemoteException(e.getMessage());
        } catch (IOException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Keeps at most the first 127 characters: a 200-character string returns its first 127
     * characters, and a string of 127 or fewer returns unchanged. A null argument throws
     * NullPointerException.
     */
    public static String truncateString(String src) {
        if (src.length() <= 127) {
            return src;
        }
        String result = src.substring(0, 127);
        return result;
    }

    /**
     * An InvocationTargetException is unwrapped: a RuntimeException cause is rethrown as it is,
     * and any other cause is wrapped in a new RuntimeException. Every other exception is only
     * logged at verbose level under "Trace", and the method returns normally so the caller carries
     * on.
     */
    public static void handleReflectionException(String error, Exception exception) {
        if (exception instanceof InvocationTargetException) {
            Throwable targetException = ((InvocationTargetException) exception).getCause();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            throw new RuntimeException(targetException);
        }
        Log.v("Trace", "Unable to call " + error + " via reflection", exception);
    }

    /**
     * Works on a duplicate so the mapped buffer's own position and order stay untouched. It reads
     * the header big-endian, finds the table record whose tag equals the first constant, then
     * searches that table's groups for either of two other tags. Any read failure, and the case
     * where nothing matches, surfaces unchecked through sneakyThrow.
     */
    public static FontTable parseFontTable(MappedByteBuffer mappedByteBuffer) {
        try {
            ByteBuffer duplicate = mappedByteBuffer.duplicate();
            duplicate.order(ByteOrder.BIG_ENDIAN);
            duplicate.position(duplicate.position() + 4);
            // The count is read as an unsigned short; more than 100 records is treated as
            // unreadable metadata.
            int tableCount = duplicate.getShort() & 0xffff;
            if (tableCount > 100) {
                throw new IOException("Cannot read metadata.");
            }
            // Skips the rest of the header so the loop starts on the first record.
            duplicate.position(duplicate.position() + 6);
            long metaOffset;
            int tableIndex = 0;
            while (true) {
                if (tableIndex >= tableCount) {
                    metaOffset = -1;
                    break;
                }
                // Each record takes 16 bytes: a tag, 4 skipped bytes, an offset read as unsigned
                // 32 bits, and 4 more skipped bytes. When no tag matches, metaOffset is set to -1
                // to mark the table as absent.
                int tag = duplicate.getInt();
                duplicate.position(duplicate.position() + 4);
                metaOffset = duplicate.getInt() & 4294967295L;
                duplicate.position(duplicate.position() + 4);
                if (1835365473 == tag) {
                    break;
                }
                tableIndex++;
            }
            if (metaOffset != -1) {
                // Moving by metaOffset minus the current position lands on absolute position
                // metaOffset; the next 12 bytes are skipped before the group count.
                int skip = (int) (metaOffset - ((long) duplicate.position()));
                duplicate.position(duplicate.position() + skip);
                duplicate.position(duplicate.position() + 12);
                long groupCount = duplicate.getInt() & 4294967295L;
                // Each group entry takes 12 bytes: a tag, an unsigned offset and an ignored int.
                for (int groupIndex = 0; ((long) groupIndex) < groupCount; groupIndex++) {
                    int groupTag = duplicate.getInt();
                    long groupOffset = 4294967295L & ((long) duplicate.getInt());
                    duplicate.getInt();
                    if (1164798569 == groupTag || 1701669481 == groupTag) {
                        // Group offsets count from the start of the matched table, so the absolute
                        // position is their sum with metaOffset.
                        duplicate.position((int) (groupOffset + metaOffset));
                        FontTable table = new FontTable();
                        // The structure stored there is little-endian, unlike the big-endian
                        // header read so far.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN);
                        // The int at the current position is an offset from that position. For
                        // example, at position 1000 holding 24, tablePosition is 1024. If the int
                        // at 1024 holds 8, vtableStart becomes 1016, and the short at 1016 is
                        // stored in table.offset.
                        int tablePosition = duplicate.getInt(duplicate.position()) + duplicate.position();
                        table.buffer = duplicate;
                        table.index = tablePosition;
                        int vtableStart = tablePosition - duplicate.getInt(tablePosition);
                        table.length = vtableStart;
                        table.offset = table.buffer.getShort(vtableStart);
                        return table;
                    }
                }
            }
            throw new IOException("Cannot read metadata.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Bit 1 of style asks for weight 700 instead of 400, and bit 2 asks for italic. Each font
     * scores twice its weight distance plus 1 for an italic mismatch, so any weight gap outweighs
     * the italic penalty. For style 3, an upright 700 font scores 1 and an italic 600 font scores
     * 200, so the upright one is chosen.
     */
    public static FontSpec selectBestFont(FontSpec[] fonts, int style) {
        FontSpec best = null;
        int score;
        int bestScore = Integer.MAX_VALUE;
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        for (FontSpec font : fonts) {
            score = (Math.abs(font.weight - targetWeight) * 2) + (font.italic == italic ? 0 : 1);
            // The strict comparison keeps the earliest font on ties, and an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no runtime check and the original throwable leaves
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(x), so the compiler sees that path as ending.
        throw (T) thrown;
    }
}
