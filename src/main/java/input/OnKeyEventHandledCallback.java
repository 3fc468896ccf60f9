package input;

/** Told whether a key event was handled. */
public interface OnKeyEventHandledCallback {
    void a(boolean handled);
}
