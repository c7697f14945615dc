/*
 * Hands out random UUIDs through a shared default instance.
 */
package unnamed;

import java.util.UUID;

public final class IdSources {

    public static final IdSources DEFAULT = new IdSources();

    public UUID nextId() {
        return UUID.randomUUID();
    }
}
