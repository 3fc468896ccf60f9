package reflect;

/** Supplies the Java class a reflective check compares against. */
public interface ClassProvider {
    Class getJavaClass();
}
