package d5;

/** Told the size a platform view was resized to. */
public interface d {
    void a(int width, int height);
}
