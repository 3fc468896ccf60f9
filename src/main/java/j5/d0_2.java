package j5;

/** A motion event packet from the framework: a is the timestamp of the event it refers to. */
public class d0_2 {
    public final long a;

    public d0_2(long timestamp) {
        this.a = timestamp;
    }
}
