package messaging;

import java.nio.ByteBuffer;

/** A message codec: turns values into bytes and back. */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
