/*
 * Writes values as JSON text through a Composition. encodeSerializableValue hands the value to its
 * serializer, while encodeValue writes plain values itself and recurses into lists and maps.
 * Nested encoders are made once per WriteMode and kept in the shared modeReuseCache array, so
 * every encoder sharing that array reuses the same two.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class StreamingEncoder {
    private final Composition composer;
    private final JsonCodec json;
    private final StreamingEncoder[] modeReuseCache;

    // JSON output is the same in every mode, so mode is not kept.
    public StreamingEncoder(Composition composer, JsonCodec json, WriteMode mode, StreamingEncoder[] modeReuseCache) {
        this.composer = composer;
        this.json = json;
        this.modeReuseCache = modeReuseCache;
    }

    public void encodeSerializableValue(Serializer serializer, Object value) {
        serializer.serialize(this, value);
    }

    /** Writes null, a Boolean, Number or String, or a List or Map of such values. */
    public void encodeValue(Object value) {
        // These go through String.valueOf, so null prints as null and 2.5 as 2.5.
        if (value == null || value instanceof Boolean || value instanceof Number) {
            composer.print(String.valueOf(value));
            return;
        }
        if (value instanceof String) {
            composer.printQuoted((String) value);
            return;
        }
        boolean list = value instanceof List;
        WriteMode mode = list ? WriteMode.LIST : WriteMode.OBJ;
        // The cache slot is the mode's ordinal, OBJ 0 and LIST 1, so the array needs at least two
        // slots.
        StreamingEncoder inner = modeReuseCache[mode.ordinal()];
        if (inner == null) {
            inner = modeReuseCache[mode.ordinal()] = new StreamingEncoder(composer, json, mode, modeReuseCache);
        }
        composer.print(list ? "[" : "{");
        // The separator is empty before the first item and a comma after it, so the list 1, 2
        // prints as [1,2].
        String separator = "";
        // Any value that is not a List is cast to Map, so other types throw ClassCastException
        // here.
        for (Object item : list ? (List<?>) value : ((Map<?, ?>) value).entrySet()) {
            composer.print(separator);
            separator = ",";
            if (!list) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
                // Keys are quoted after String.valueOf, so an Integer key 1 prints as "1" and a
                // null key as "null".
                composer.printQuoted(String.valueOf(entry.getKey()));
                composer.print(":");
                item = entry.getValue();
            }
            inner.encodeValue(item);
        }
        composer.print(list ? "]" : "}");
    }
}
