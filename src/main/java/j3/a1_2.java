package j3;

/** A template for a kind-0 MultiTypeHolder; E() gives the value its holder starts from. */
public interface a1_2 {
    Object E();
}
