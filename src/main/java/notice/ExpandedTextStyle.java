package notice;

/**
 * The expanded (big text) style of a notification.
 */
public final class ExpandedTextStyle {
    public CharSequence bigText;
}
