/*
 * Encodes values to JSON text and decodes JSON text back, using default settings and an empty
 * serializers module. stringify borrows a char array from the shared CharArrayPool while holding
 * the pool's lock, then streams the value into a StringWriterBuffer through a StreamingEncoder. It
 * releases that writer in a finally block. parse decodes one value with a JsonDecoder, then scans
 * the rest of the source and accepts only whitespace after the value.
 */
package unnamed;

public final class JsonCodec {

    public final ModuleRegistry typeResolver;
    public final JsonSettings settings;
    public static final JsonCodec INSTANCE = new JsonCodec();

    public JsonCodec(){
        this.settings = new JsonSettings();
        this.typeResolver = SerializersModules.EMPTY;
        this.buffers = new SharedCache(8);
    }

    public final SharedCache buffers;

    public final String stringify(Serializer serializer, Object obj) {
        StringWriterBuffer result = new StringWriterBuffer(2);
        // Reuse a pooled char buffer when one is available.
        CharArrayPool pool = CharArrayPool.INSTANCE;
        char[] buffer;
        synchronized (pool) {
            ArrayDequeList arrays = pool.arrays;
            boolean empty = arrays.isEmpty();
            buffer = null;
            char[] pooled = (char[]) (empty ? null : arrays.removeLast());
            if (pooled != null) {
                // The pool keeps a running total of the chars it holds, so the total is lowered by
                // the length of the array taken out.
                pool.charsTotal -= pooled.length;
                buffer = pooled;
            }
        }
        // When the pool is empty, a fresh 128-char array is used instead.
        result.buffer = buffer == null ? new char[128] : buffer;
        try {
            final WriteMode mode = WriteMode.OBJ;
            // The array has one slot for each WriteMode entry.
            final StreamingEncoder[] encoders = new StreamingEncoder[WriteMode.ENTRIES.elements.length];
            new StreamingEncoder(new Composition(0, result),this, mode,encoders).encodeSerializableValue(serializer, obj);

            return result.toString();
        } finally {
            // This runs whether encoding returns or throws.
            result.release();
        }
    }

    public final Object parse(Serializer serializer, String string) {
        final JsonReader lexer = new JsonReader(string);

        // Decoding starts in object mode and leaves lexer.position just past the last character it
        // consumed.
        final Object value = new JsonDecoder(this, WriteMode.OBJ, lexer, serializer.getDescriptor()).decodeSerializableValue(serializer);

        // Skip trailing whitespace; token 10 marks the end of input.
        int position = lexer.position;
        byte token;
        while (true) {
            String source = lexer.source;
            // A position of -1 is treated the same as running past the end of the source.
            if (position == -1 || position >= source.length()) {
                lexer.position = source.length();
                token = 10;
                break;
            }
            int next = position + 1;
            char ch = source.charAt(position);
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                // The position is left one past the non-whitespace character, which is why the
                // error message reads position - 1.
                lexer.position = next;
                token = CharTokens.tokenOf(ch);
                break;
            }
            position = next;
        }

        if (token != 10) {
            // For example, with the input {} x the loop skips the space and stops on x with the
            // position just past it, so the message reports x.
            JsonReader.fail(lexer, "Expected EOF after parsing, but had " + string.charAt(lexer.position - 1) + " instead", 0, 6);
        }
        return value;
    }
}
