package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

/** JsonCodec stringify and parse through a caller's Serializer. */
public class JsonCodecTest {
    private static final Serializer S = new Serializer() {
        public Object getDescriptor() { return null; }
        public void serialize(StreamingEncoder e, Object v) { e.encodeValue(v); }
        public Object deserialize(JsonDecoder d) { return d.decodeValue(); }
    };

    @Test
    public void roundTrip() {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("s", "q\"b\\n\n\u0001");
        value.put("l", Arrays.asList(1L, -2.5, true, null, new ArrayList<>(), new LinkedHashMap<>()));
        JsonCodec json = JsonCodec.INSTANCE;
        String text = json.stringify(S, value);
        assertEquals("{\"s\":\"q\\\"b\\\\n\\n\\u0001\",\"l\":[1,-2.5,true,null,[],{}]}", text);
        CharArrayPool pool = CharArrayPool.INSTANCE;
        char[] buffer = pool.arrays.peekLast();
        assertEquals(text, new String(buffer, 0, text.length()));
        int size = pool.arrays.size(), total = pool.charsTotal;
        assertEquals("[]", json.stringify(S, new ArrayList<>()));
        assertSame(buffer, pool.arrays.peekLast());
        assertEquals(size, pool.arrays.size());
        assertEquals(total, pool.charsTotal);
        assertEquals(value, json.parse(S, " " + text + " \n\t"));
    }

    @Test
    public void parseFailures() {
        String[][] cases = {
            {"{}x", "3: Expected EOF after parsing, but had x instead"},
            {"[1,]", "4: Unexpected ]"},
            {"{\"a\" 1}", "6: Expected ':'"},
            {"\"ab", "3: Unterminated string"},
            {"tru", "3: Unexpected literal tru"},
            {"", "0: Unexpected end of input"}};
        for (String[] c : cases) {
            Exception e = assertThrows(IllegalArgumentException.class, () -> JsonCodec.INSTANCE.parse(S, c[0]));
            assertEquals("Unexpected JSON token at offset " + c[1], e.getMessage());
        }
    }
}
