/*
 * Wraps one value, null included, in an immutable one-element list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ReplyWrapper {

    public static List wrap(Object value) {
        return Collections.singletonList(value);
    }
}
