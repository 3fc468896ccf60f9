package input;

/** A motion event packet from the framework: a is the timestamp of the event it refers to. */
public class MotionEventId {
    public final long a;

    public MotionEventId(long timestamp) {
        this.a = timestamp;
    }
}
