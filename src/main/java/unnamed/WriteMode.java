/*
 * The JSON container modes; StreamingEncoder uses each mode's ordinal as an index into its encoder
 * cache.
 */
package unnamed;

public enum WriteMode {
    OBJ, LIST;

    public static final Entries ENTRIES = new Entries();

    public static final class Entries {
        public final WriteMode[] elements = values();
    }
}
