package a;

/** Base of the collection helper holders. */
public abstract class a_2 {
}
