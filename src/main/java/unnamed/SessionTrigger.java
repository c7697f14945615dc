/*
 * A session node with a fixed id, name and intent name, linked to its parent. openChild creates a
 * new node whose parent is this session.
 */
package unnamed;

import java.util.UUID;

/** A session: the root of a tree or a child opened under a parent. */
public class SessionTrigger {

    public final UUID id;
    public final String name;
    public final String intentName;
    public final SessionTrigger parent;

    public SessionTrigger(UUID id, String name, String intentName, SessionTrigger parent) {
        this.id = id;
        this.name = name;
        this.intentName = intentName;
        this.parent = parent;
    }

    /** A child keeps the session name and gets a fresh id. */
    public SessionTrigger openChild(String intentName, SessionEncoding encoding, ActivationContext activation) {
        // The child takes this session's name, so the name passes unchanged down the tree while
        // each node gets a new id from IdSources.DEFAULT.
        return new SessionTrigger(IdSources.DEFAULT.nextId(), name, intentName, this);
    }
}
