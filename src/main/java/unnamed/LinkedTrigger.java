/*
 * A session trigger that also holds a link kind and can open children that keep it.
 */
package unnamed;

import java.util.UUID;

/** A session carrying a link kind, which its linked children inherit. */
public class LinkedTrigger extends SessionTrigger {

    public final LinkKind link;

    public LinkedTrigger(UUID id, String name, String intentName, SessionTrigger parent, LinkKind link) {
        super(id, name, intentName, parent);
        this.link = link;
    }

    /** With linked false the child is a plain SessionTrigger. */
    public SessionTrigger openLinkedChild(String intentName, SessionEncoding encoding, boolean linked,
            ActivationContext activation) {
        // A linked child gets a fresh random id, this trigger's name and link, and this as parent;
        // encoding and activation are used only for the plain child.
        return linked
                ? new LinkedTrigger(IdSources.DEFAULT.nextId(), name, intentName, this, link)
                : openChild(intentName, encoding, activation);
    }
}
