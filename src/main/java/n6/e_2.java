package n6;

/** A class reference. */
public interface e_2 {
}
