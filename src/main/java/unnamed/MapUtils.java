/*
 * Builds an insertion-ordered map; a repeated key keeps its first place but takes its last value.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MapUtils {

    public static LinkedHashMap mapOf(KeyValue[] entries) {
        LinkedHashMap map = new LinkedHashMap();
        for (KeyValue entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
