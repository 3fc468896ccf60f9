package markers;

/** Marks a holder whose state is shared between threads under its own lock. */
public interface LockGuarded {
}
