package messaging;

/** The message codec as VpnHelper names it, a MessageCodec. */
public interface Codec extends MessageCodec {
}
