package widget;

import android.content.Context;
import android.widget.EditText;

/** A text field that takes emoji editing: its owner attaches the watcher and editable factory. */
public class EmojiEditText extends EditText {
    public EmojiEditText(Context context) {
        super(context);
    }
}
