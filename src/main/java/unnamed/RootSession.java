/*
 * The session type for the root of a tree, built through LinkedTrigger from its id, names and
 * up-link.
 */
package unnamed;

import java.util.UUID;

public final class RootSession extends LinkedTrigger {

    public RootSession(UUID id, String name, String intentName, SessionEncoding encoding, LinkKind upLink,
            ActivationContext activation) {
        super(id, name, intentName, null, upLink);
    }
}
