/*
 * Decodes JSON text from a JsonReader into plain Java values by recursive descent, reading one
 * token class at a time and using the reader's position for error offsets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonDecoder {
    private final JsonReader lexer;

    // Only the lexer matters for plain JSON values.
    public JsonDecoder(JsonCodec json, WriteMode mode, JsonReader lexer, Object descriptor) {
        this.lexer = lexer;
    }

    public Object decodeSerializableValue(Serializer serializer) {
        return serializer.deserialize(this);
    }

    /** Reads null, Boolean, Long or Double, String, List or LinkedHashMap. */
    public Object decodeValue() {
        JsonReader r = lexer;
        byte token = r.next();
        if (token == 1) {
            // next has already consumed the opening quote, as readString expects.
            return r.readString();
        }
        if (token == 4 || token == 6) {
            boolean list = token == 6;
            List<Object> items = new ArrayList<>();
            Map<String, Object> map = new LinkedHashMap<>();
            // The closing class is the opening one plus one (4 and 5 for braces, 6 and 7 for
            // brackets), so empty [] and {} skip the loop.
            if (r.peek() != token + 1) {
                do {
                    if (list) {
                        items.add(decodeValue());
                    } else {
                        r.expect('"');
                        String key = r.readString();
                        r.expect(':');
                        map.put(key, decodeValue());
                    }
                } while (r.peek() == 2 && r.next() == 2);
            }
            r.expect(list ? ']' : '}');
            return list ? items : map;
        }
        if (token == 0) {
            String s = r.source;
            int end = r.position;
            while (end < s.length() && s.charAt(end) > ' ' && CharTokens.tokenOf(s.charAt(end)) == 0) {
                end++;
            }
            // next already consumed the literal's first char, hence position - 1; the scan stops
            // at whitespace, control chars or structural chars.
            String text = s.substring(r.position - 1, end);
            r.position = end;
            switch (text) {
                case "null": return null;
                case "true": return true;
                case "false": return false;
            }
            if (text.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?")) {
                try {
                    // Whole numbers that fit a long come back as Long; 1.5 and 1e3 fail parseLong
                    // and give 1.5 and 1000.0, as do integers past the long range.
                    return Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(text);
                }
            }
            JsonReader.fail(r, "Unexpected literal " + text, 0, 6);
        }
        JsonReader.fail(r, token == 10 ? "Unexpected end of input" : "Unexpected " + r.source.charAt(r.position - 1), 0, 6);
        throw null;
    }
}
