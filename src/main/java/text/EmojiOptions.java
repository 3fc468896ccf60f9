package text;

/** Options of an emoji text helper. */
public class EmojiOptions {
}
