package text;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * The shared editable factory of emoji text fields. LOCK guards building the one instance;
 * changeWatcherClass is the platform's layout change-watcher class when it could be found.
 */
public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile EmojiEditableFactory instance;
    public static Class changeWatcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        return new SpannableStringBuilder(source);
    }
}
