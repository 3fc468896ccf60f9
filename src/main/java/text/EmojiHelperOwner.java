package text;

/** The owner of an emoji text helper (the view it serves). */
public class EmojiHelperOwner {
}
