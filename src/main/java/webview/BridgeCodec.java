/*
 * Encodes outgoing bridge messages by rewriting them into plain values and then handing them to
 * the engine's JsonCodec. Decoding is left to the JsonCodec alone, so identifiers come back as
 * numbers, and BridgeError.args later turns them into objects through InstanceManager.resolve.
 */
package webview;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The webview bridge's codec: the wire format is the engine's (embedding.JsonCodec); native
 * objects that are not plain values travel as their identifiers in the instance manager.
 */
public class BridgeCodec implements messaging.MessageCodec {
    public final int kind;
    private final InstanceManager instances;

    public BridgeCodec(int kind) {
        this(kind, null);
    }

    public BridgeCodec(int kind, InstanceManager instances) {
        this.kind = kind;
        this.instances = instances;
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        return embedding.JsonCodec.INSTANCE.encodeMessage(toWire(message));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return embedding.JsonCodec.INSTANCE.decodeMessage(message);
    }

    /**
     * Recursive. Nulls, strings, numbers and booleans pass unchanged; lists and maps are rebuilt
     * with converted elements, and map keys become String.valueOf text. Any other object becomes
     * its instance-manager identifier: the first unknown View, for example, is registered as
     * 65536. Without a manager it becomes its toString text.
     */
    private Object toWire(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) {
                out.add(toWire(item));
            }
            return out;
        }
        if (value instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(entry.getKey()), toWire(entry.getValue()));
            }
            return out;
        }
        if (instances != null) {
            return instances.idOf(value);
        }
        return value.toString();
    }
}
