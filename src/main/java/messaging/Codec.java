package messaging;

/** The message codec under its readable name: u5.l_2. */
public interface Codec extends u5.l_2 {
}
