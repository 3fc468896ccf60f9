package s0;

/** The owner of a lock-guarded holder (MultiTypeHolder kind 25). */
public interface b_2 {
}
