/*
 * Wraps an array as a fixed-size list backed by it, so add and remove throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class Lists {

    public static List of(Object[] entries) {
        return Arrays.asList(entries);
    }
}
