package u5;

import java.nio.ByteBuffer;

/** A message codec: turns values into bytes and back. */
public interface l_2 {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
