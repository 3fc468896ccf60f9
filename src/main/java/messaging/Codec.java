package messaging;

/** The message codec under its readable name: messaging.MessageCodec. */
public interface Codec extends messaging.MessageCodec {
}
