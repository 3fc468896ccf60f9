/*
 * Checks a spread of standalone helpers under Robolectric: a cursor adapter, font selection and
 * font-table parsing, typeface dispatch, emoji span deletion, a coroutine bridge, a dialog,
 * string, hex, Base64 and JSON utilities, process output capture, link-address listing,
 * header-tagged Parcel reading and a SOCKS client handshake. Each test builds its own inputs and
 * asserts on return values or on the messages of thrown exceptions. The network and process checks
 * use real loopback sockets, a real printf process and temporary files.
 */
package app.melvilia;

import static app.dns.NetworkHelpers.*;
import static app.vpn.net.VpnHelper.*;
import static app.vpn.support.VpnProxyUtils.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.*;
import android.text.*;
import android.view.*;
import android.widget.*;

import app.core.MultiTypeHolder;
import app.vpn2.*;
import app.vpn.net.VpnHelper;
import buffer.table.FontTable;
import fontprovider.FontSpec;
import net.zalrorix.CaseInsensitiveMatcher;

import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.channels.FileChannel;
import java.nio.file.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Text, fonts and lists and the plain helpers. */
@RunWith(RobolectricTestRunner.class)
public class TextHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cursorAdapterBindsSwapsAndFollowsItsCursor() {
        MatrixCursor first = new MatrixCursor(new String[] {"_id", "name"});
        first.addRow(new Object[] {7, "alpha"});
        first.addRow(new Object[] {9, "beta"});
        // Backed by a cursor whose _id column feeds getItemId and whose name column fills text1.
        widget.EditMode adapter = new widget.EditMode(context, R.layout.edit_row, R.drawable.ic_notification, first);
        assertEquals(2, adapter.getCount());
        assertEquals(9L, adapter.getItemId(1));
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("alpha", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.edit_query)).getDrawable());
        // The filter is created once and reused, and converts a row to its name.
        assertSame(adapter.getFilter(), adapter.getFilter());
        assertEquals("beta", adapter.getFilter().convertResultToString(adapter.getItem(1)).toString());

        MatrixCursor second = new MatrixCursor(new String[] {"_id"});
        second.addRow(new Object[] {3});
        adapter.changeCursor(second);
        assertTrue(first.isClosed());
        // The adapter follows its cursor's state: deactivated it counts zero rows, requeried it
        // counts one again; changeCursor closes the previous cursor and refuses one without an _id
        // column.
        second.deactivate();
        assertEquals(0, adapter.getCount());
        second.requery();
        assertEquals(1, adapter.getCount());
        adapter.changeCursor(null);
        assertEquals(0, adapter.getCount());
        assertThrows(IllegalArgumentException.class, () -> adapter.changeCursor(new MatrixCursor(new String[] {"name"})));
    }

    @Test
    public void fontsAreChosenFoundAndDispatched() throws Exception {
        FontSpec regular = new FontSpec(null, 0, 400, false, 0), bold = new FontSpec(null, 0, 700, false, 0),
                italic = new FontSpec(null, 0, 400, true, 0);
        FontSpec[] fonts = {regular, bold, italic};
        // Only regular, bold and italic exist: style 0 gets regular, 2 italic, and 3, bold plus
        // italic, has no exact match and gets bold.
        assertSame(regular, selectBestFont(fonts, 0));
        assertSame(italic, selectBestFont(fonts, 2));
        assertSame(bold, selectBestFont(fonts, 3));

        // A hand-built 80-byte table; the first puts are big-endian, then order switches the same
        // buffer to little-endian for the later fields.
        ByteBuffer font = ByteBuffer.allocate(80);
        font.putShort(4, (short) 1).putInt(12, 0x6D657461).putInt(20, 28).putInt(40, 1).putInt(44, 0x656D6A69).putInt(48, 28);
        font.order(ByteOrder.LITTLE_ENDIAN).putInt(56, 12).putShort(60, (short) 8).putShort(64, (short) 4).putInt(68, 8);
        FontTable table = parseFontTable(mapped(font.array()));
        assertEquals(68, table.index);
        assertEquals(4, table.readShort(4));
        assertEquals(0, table.readShort(8));
        // Back to big-endian to overwrite the value at offset 12; with that changed the table is
        // rejected with "Cannot read metadata.".
        font.order(ByteOrder.BIG_ENDIAN).putInt(12, 0x68656164);
        assertEquals("Cannot read metadata.", assertThrows(Exception.class, () -> parseFontTable(mapped(font.array()))).getMessage());

        // Stub whose methods return null or itself, so only VpnHelper's own cache and fallback
        // logic runs.
        VpnHelper helper = new VpnHelper() {
            public Typeface createFromFonts(Context c, FontSpec[] f, int s) { return null; }
            public Typeface createFromResource(Context c, fontfamily.FontFamilyEntry e, Resources r, int s) { return null; }
            public VpnHelper copyWithName(String n, functions.Sink s) { return this; }
            public void setFallbackEnabled(boolean e) { }
            public Object getCacheKey() { return null; }
        };
        assertNull(helper.loadTypefaceFromCache(context, context.getResources(), 0, "x", 0));
        // A cache miss returns null and leaves the cache directory empty, and an empty font list
        // is refused with IllegalStateException.
        assertEquals(0, context.getCacheDir().list().length);
        assertThrows(IllegalStateException.class, () -> helper.createTypefaceFallback(context, List.of(), 0));
        ByteBuffer flat = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort(0, (short) 4).putInt(4, 4);
        text.EmojiMetadata metadata = new text.EmojiMetadata(new buffer.table.FlatTable(flat, 4));
        boolean present = new MultiTypeHolder((text.EmojiHelperOwner) null, null, new text.GlyphChecker()).hasGlyph("xAy", 1, 2, metadata);
        // The test accepts either outcome of hasGlyph but ties the metadata's c field to it: 2
        // when the glyph is present, 1 otherwise.
        assertEquals(present ? 2 : 1, metadata.c);

        List<Object> got = new ArrayList<>();
        // Results reach the sink through a main-looper handler, so nothing arrives until the
        // looper is idled.
        MultiTypeHolder dispatcher = new MultiTypeHolder(new webview.TaggedValue(0, (kotlin.jvm.functions.Function1) got::add), new utils.HandlerExecutor(new Handler(Looper.getMainLooper())), 0, false);
        dispatcher.dispatchTypeface(new fontprovider.TypefaceResult(Typeface.DEFAULT, 0));
        dispatcher.dispatchTypeface(new fontprovider.TypefaceResult(null, 3));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A result with a typeface delivers the typeface, one without delivers its code, 3 here,
        // in dispatch order.
        assertEquals(Arrays.asList(Typeface.DEFAULT, 3), got);
    }

    private MappedByteBuffer mapped(byte[] bytes) throws IOException {
        // The bytes go through a temporary file because parseFontTable takes a MappedByteBuffer;
        // the mapping stays valid after the channel is closed.
        try (FileChannel channel = FileChannel.open(Files.write(File.createTempFile("font", "").toPath(), bytes))) {
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, bytes.length);
        }
    }

    @Test
    public void emojiSpanIsDeletedAsOneUnit() {
        widget.EmojiEditText field = new widget.EmojiEditText(context);
        new MultiTypeHolder(field);
        // The emoji is a surrogate pair at indices 2 and 3, covered by a span from 2 to 4 with the
        // cursor just after it.
        field.setText("ab\uD83D\uDE00c");
        Editable text = field.getText();
        text.setSpan(new text.EmojiSpan(null, 2), 2, 4, 0);
        Selection.setSelection(text, 4);
        KeyEvent del = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        // Neither call deletes: one passes true as the third argument, the other is a
        // shift-delete; a plain delete then removes the whole span's text.
        assertFalse(MultiTypeHolder.deleteSpanAtCursor(text, del, true));
        assertFalse(MultiTypeHolder.deleteSpanAtCursor(text, new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, KeyEvent.META_SHIFT_ON), false));
        assertTrue(MultiTypeHolder.deleteSpanAtCursor(text, del, false));
        assertEquals("abc", text.toString());

        text.insert(2, "\uD83D\uDE00");
        text.setSpan(new text.EmojiSpan(null, 2), 2, 4, 0);
        // Deleting only half of the pair must drop the span too.
        text.delete(3, 4);
        assertEquals(0, text.getSpans(0, text.length(), text.EmojiSpan.class).length);
    }

    @Test
    public void callSuspendingCompletesTheCoroutine() {
        List<Object> states = new ArrayList<>();
        assertEquals("done", callSuspending(new coroutines.ScopeCoroutine(states::add), null, (a, b) -> "done"));
        // A suspended result is returned as is; since the list afterwards holds only "done" then
        // the failure, the suspended run records no state.
        assertSame(kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED, callSuspending(new coroutines.ScopeCoroutine(states::add), null, (a, b) -> kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED));
        IllegalStateException boom = new IllegalStateException();
        assertSame(boom, assertThrows(Exception.class, () -> callSuspending(new coroutines.ScopeCoroutine(states::add), null, (a, b) -> { throw boom; })));
        assertEquals("done", states.get(0));
        // A thrown exception reaches the caller and is also recorded as the coroutine's
        // CompletedExceptionally cause.
        assertSame(boom, ((coroutines.CompletedExceptionally) states.get(1)).cause);
        coroutines.CoroutineContextElement element = new coroutines.CoroutineContextElement() { };
        // With nothing to merge into, the element itself comes back.
        assertSame(element, mergeContext(null, element));
    }

    @Test
    public void baseDialogShowsAndDismissesOnAnActivity() {
        ui.base.BaseDialog dialog = new ui.base.BaseDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get()) { };
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plainHelpers() throws Exception {
        // Arguments beyond the placeholders are appended in brackets.
        assertEquals("1+2 [3]", lenientFormat("%s+%s", 1, 2, 3));
        // A toIndex equal to size is allowed; only a larger one fails.
        checkToIndex(3, 3);
        assertEquals("toIndex (4) is greater than size (3).", assertThrows(IndexOutOfBoundsException.class, () -> checkToIndex(4, 3)).getMessage());
        // Hex input is case-insensitive; odd length and non-hex characters are rejected.
        assertArrayEquals(new byte[] {10, -1}, hexToBytes("0aFF"));
        assertEquals("0aff", bytesToHex(new byte[] {10, -1}));
        assertThrows(IllegalArgumentException.class, () -> hexToBytes("abc"));
        assertThrows(IllegalArgumentException.class, () -> hexToBytes("zz"));
        // Characters alternate, starting with the first string; "a" with "bcd" is refused.
        assertEquals("abcde", interleave("ace", "bd"));
        assertThrows(IllegalArgumentException.class, () -> interleave("a", "bcd"));
        assertTrue(isUtf8LeadByte((byte) 0xC3) && isUtf8LeadByte((byte) 'a'));
        // Bytes 0x80 to 0xBF are UTF-8 continuation bytes and so not lead bytes; ASCII and 0xC3
        // are.
        assertFalse(isUtf8LeadByte((byte) 0x80) || isUtf8LeadByte((byte) 0xBF));
        assertEquals(127, truncateString("x".repeat(200)).length());
        assertTrue(bytesStartWith(new byte[] {1, 2}, new byte[0]));
        // An empty prefix matches; a prefix longer than the data, or a null one, does not.
        assertFalse(bytesStartWith(new byte[] {1}, new byte[] {1, 2}) || bytesStartWith(new byte[] {1}, null));
        assertEquals(true, new CaseInsensitiveMatcher("KEYS", 1).invoke("\u212Aey\u017f"));

        assertEquals("{\"a\":[1,[2,3],null]}", toJsonValue(Map.of("a", Arrays.asList(1, new int[] {2, 3}, null))).toString());
        // Lengths 10, 11 and 12 leave remainders 1, 2 and 0 modulo 3, covering both padded endings
        // and the unpadded one, each checked against java.util.Base64.
        for (int length = 10; length <= 12; length++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] data = new byte[length];
            new Random(length).nextBytes(data);
            new MultiTypeHolder(3).encodeBase64(data, length, out);
            assertEquals(Base64.getEncoder().encodeToString(data), out.toString());
        }

        StringBuilder output = new StringBuilder();
        new OutputDrainer(new ProcessBuilder("printf", "a\\nb\\n").start(), output, 0).run();
        assertEquals("a\nb\n", output.toString());
        // setLength pads the builder with NUL characters up to 3999.
        output.setLength(3999);
        LineAppender appender = new LineAppender(1, output);
        appender.accept("long line");
        appender.accept("dropped");
        // 3999 plus the nine characters of "long line" and one more give 4009; past that length
        // "dropped" is not added.
        assertEquals(4009, output.length());

        // A network that is gone has no link properties: it is skipped, the others are listed.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        LinkProperties lp = new LinkProperties();
        lp.addLinkAddress(new LinkAddress("127.0.0.2/8"));
        Shadows.shadowOf(cm).setLinkProperties(cm.getAllNetworks()[0], lp);
        Shadows.shadowOf(cm).setLinkProperties(cm.getAllNetworks()[1], null);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getAllNetworks()[0], null);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getAllNetworks()[1], null);
        assertEquals(Arrays.asList("127.0.0.2/8"), getLinkAddresses(context, false));
    }

    @Test
    public void parcelReadersFollowTheirHeaders() {
        Parcel parcel = Parcel.obtain();
        // A first word and 32, then field headers each followed by its payload: 5 for the int, 2
        // for the boolean, two zero words for the third field and nothing after the last.
        for (int v : new int[] {0xFFFF4F45, 32, 0x00040001, 5, 0x00040002, 2, 0x00080003, 0, 0, 0x00000004}) parcel.writeInt(v);
        parcel.setDataPosition(0);
        int end = readHeader(parcel);
        assertEquals(5, readInt(parcel, parcel.readInt()));
        assertTrue(readBoolean(parcel, parcel.readInt()));
        int header = parcel.readInt();
        // readInt rejects the third field's header, and stopping here fails the end check; skip
        // then moves past that field's payload.
        assertThrows(utils.ParcelParseException.class, () -> readInt(parcel, header));
        assertThrows(utils.ParcelParseException.class, () -> enforceEndPosition(parcel, end));
        skip(parcel, header);
        assertNull(readString(parcel, parcel.readInt()));
        enforceEndPosition(parcel, end);

        // Each bad first word replaces the valid one, and readHeader refuses it.
        for (int bad : new int[] {0x00404F45, 0x00041234}) {
            parcel.setDataPosition(0);
            parcel.writeInt(bad);
            parcel.setDataPosition(0);
            assertThrows(utils.ParcelParseException.class, () -> readHeader(parcel));
        }
        parcel.recycle();
    }

    @Test
    public void socksTunnelNegotiatesCredentials() throws Exception {
        ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        List<byte[]> sent = new ArrayList<>();
        Thread proxy = new Thread(() -> {
            for (byte[] reply : new byte[][] {{5, 2, 1, 0, 5, 0, 0, 1, 0, 0, 0, 0, 0, 0}, {5, 2, 1, 1}}) {
                try (Socket client = server.accept()) {
                    client.getOutputStream().write(reply);
                    // readAllBytes returns once the client closes, so sent holds everything that
                    // client wrote.
                    sent.add(client.getInputStream().readAllBytes());
                } catch (IOException ignored) {
                }
            }
        });
        proxy.start();
        int port = server.getLocalPort();
        connectThroughSocks(port, new MultiTypeHolder("u", "p"), "ex.test", 443).close();
        assertEquals("SOCKS authentication rejected",
                assertThrows(Exception.class, () -> connectThroughSocks(port, new MultiTypeHolder("u", "bad"), "ex.test", 443)).getMessage());
        proxy.join(5000);
        server.close();
        // The first client's bytes: a greeting offering method 2, credentials u and p with
        // one-byte lengths, then CONNECT to domain ex.test with port 443 written big-endian as
        // 0x01BB.
        assertEquals("\5\1\2\1\1u\1p\5\1\0\3\7ex.test\1\u00bb", new String(sent.get(0), "ISO-8859-1"));
    }
}
