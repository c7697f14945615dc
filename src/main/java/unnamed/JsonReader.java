/*
 * A cursor over a JSON string: next and peek give token classes, expect checks one, readString
 * reads a string body and fail throws with the offset; the decoder moves position too.
 */
package unnamed;

public final class JsonReader {
    public String source;
    public int position;

    public JsonReader(String source) {
        this.source = source;
    }

    // Bit 2 of defaults means position was left out and lexer.position is the offset.
    public static void fail(JsonReader lexer, String message, int position, int defaults) {
        int at = (defaults & 2) != 0 ? lexer.position : position;
        throw new IllegalArgumentException("Unexpected JSON token at offset " + at + ": " + message);
    }

    // Skips whitespace and consumes the next char; returns its CharTokens class, 10 at the end.
    public byte next() {
        while (position < source.length()) {
            // position moves past skipped whitespace and the returned char, so callers see
            // position just after the token.
            char c = source.charAt(position++);
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                return CharTokens.tokenOf(c);
            }
        }
        return 10;
    }

    public byte peek() {
        int at = position;
        byte token = next();
        // Restores position, so peek consumes nothing.
        position = at;
        return token;
    }

    public void expect(char c) {
        if (next() != CharTokens.tokenOf(c)) {
            fail(this, "Expected '" + c + "'", 0, 6);
        }
    }

    // Reads the rest of a string whose opening quote was consumed.
    public String readString() {
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (position >= source.length()) {
                fail(this, "Unterminated string", 0, 6);
            }
            char c = source.charAt(position++);
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                // e is the escape's index, or -1 for an unknown escape or a backslash at the end
                // of input.
                int e = position < source.length() ? "\"\\/bfnrtu".indexOf(source.charAt(position++)) : -1;
                if (e < 0) {
                    fail(this, "Invalid escape", 0, 6);
                } else if (e < 8) {
                    // Indexes 0 to 7 map by position into the decoded chars, so n at index 5 gives
                    // a newline; index 8 is the u escape.
                    c = "\"\\/\b\f\n\r\t".charAt(e);
                } else {
                    try {
                        // Parses the next four chars as hex; too few chars or a bad digit throws
                        // and is reported as an invalid escape, and position moves only on
                        // success.
                        c = (char) Integer.parseInt(source, position, position + 4, 16);
                        position += 4;
                    } catch (RuntimeException x) {
                        fail(this, "Invalid \\u escape", 0, 6);
                    }
                }
            }
            sb.append(c);
        }
    }
}
