package e;

import android.content.Context;
import android.widget.EditText;

/** A text field that takes emoji editing: its owner attaches the watcher and editable factory. */
public class a_2 extends EditText {
    public a_2(Context context) {
        super(context);
    }
}
