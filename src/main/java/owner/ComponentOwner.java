package owner;

/** Marks a class that owns UI components (a dialog or activity hosting views). */
public interface ComponentOwner {
}
