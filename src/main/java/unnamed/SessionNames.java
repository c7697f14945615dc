/*
 * Derives a session name from the standard string form of its UUID.
 */
package unnamed;

import java.util.UUID;

public final class SessionNames {

    public static String fromId(UUID id) {
        return id.toString();
    }
}
