package g4;

/** The owner of an emoji text helper (the view it serves). */
public class v_2 {
}
