package embedding;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Flutter engine's message codecs: values travel as JSON text, so the console of
 * the start can type and read them. Maps, lists, strings, numbers, booleans and null pass.
 */
public final class JsonCodec implements messaging.MessageCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        // Each value is sent inside a one-element JSON array, so a bare string, number or boolean
        // is still valid JSON text; Flutter's JSONMessageCodec writes the value itself, with no
        // wrapping array.
        byte[] bytes = new JSONArray().put(JSONObject.wrap(message)).toString().getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.duplicate().get(bytes);
        try {
            return toJava(new JSONArray(new String(bytes, StandardCharsets.UTF_8)).get(0));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON message", e);
        }
    }

    /** Turns parsed JSON into maps, lists and plain values. */
    public static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
