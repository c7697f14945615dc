/*
 * Holds two untyped values; for a method call, first is the name and second the arguments map.
 */
package unnamed;

import java.util.Map;

public final class DataPair {

    public final Object first;
    public final Object second;

    public DataPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** For a method call (name, arguments map): the argument under key, or null. */
    public Object argument(String key) {
        // A second that is not a Map throws ClassCastException.
        return second == null ? null : ((Map) second).get(key);
    }
}
