package input;

import android.view.KeyEvent;

/** A key event responder: handles the event and tells the callback whether it was handled. */
public interface KeyResponder {
    void r(KeyEvent keyEvent, OnKeyEventHandledCallback callback);
}
