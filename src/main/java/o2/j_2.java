package o2;

/**
 * The review client's dependency handed to o2.i_2.
 */
public class j_2 {
}
