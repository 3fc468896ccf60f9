package state;

/** A template for a kind-0 MultiTypeHolder; E() gives the value its holder starts from. */
public interface StateTemplate {
    Object initialValue();
}
