package a0;

/** Metadata of one emoji: its table in the font's metadata, and c the cached glyph answer. */
public class p_2 {
    private final b0.c_2 item;
    public volatile int c;

    public p_2(b0.c_2 item) {
        this.item = item;
    }

    /** The emoji's metadata table. */
    public b0.c_2 b() {
        return this.item;
    }
}
