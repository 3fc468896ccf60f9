/*
 * Keeps emoji spans whole after edits. Once the text settles, every EmojiSpan whose covered range
 * is empty, gone, or no longer matches the length it was built with is removed, so a half-deleted
 * emoji is not drawn as one unit.
 */
package text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Watches an emoji text field and drops emoji spans whose text was partly edited away. */
public final class EmojiSpanWatcher implements TextWatcher {
    private final EditText a;

    public EmojiSpanWatcher(EditText editText) {
        this.a = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        for (EmojiSpan span : editable.getSpans(0, editable.length(), EmojiSpan.class)) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // Example: a span built with length 2 over 5..7 loses one character and now covers
            // 5..6; 6 - 5 = 1, not 2, so it is removed.
            if (spanStart < 0 || spanEnd <= spanStart || spanEnd - spanStart != span.length) {
                editable.removeSpan(span);
            }
        }
    }
}
