package f6;

/** A coroutine context: a set of context elements. */
public interface f_2 {
}
