package j5;

import android.view.KeyEvent;

/** A key event responder: handles the event and tells the callback whether it was handled. */
public interface x_2 {
    void r(KeyEvent keyEvent, w_2 callback);
}
