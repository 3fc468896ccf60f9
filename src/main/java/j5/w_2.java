package j5;

/** Told whether a key event was handled. */
public interface w_2 {
    void a(boolean handled);
}
