package x1;

/** Options of an emoji text helper. */
public class g_2 {
}
