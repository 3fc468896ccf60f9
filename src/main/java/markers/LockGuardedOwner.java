package markers;

/** The owner of a lock-guarded holder (MultiTypeHolder kind 25). */
public interface LockGuardedOwner {
}
