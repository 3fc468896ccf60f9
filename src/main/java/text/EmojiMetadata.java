package text;

/** Metadata of one emoji: its table in the font's metadata, and c the cached glyph answer. */
public class EmojiMetadata {
    private final buffer.table.FlatTable item;
    public volatile int c;

    public EmojiMetadata(buffer.table.FlatTable item) {
        this.item = item;
    }

    /** The emoji's metadata table. */
    public buffer.table.FlatTable b() {
        return this.item;
    }
}
