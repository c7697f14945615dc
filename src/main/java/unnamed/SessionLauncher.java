/*
 * Opens a session trigger for a named intent and records it as current in the registry's
 * activation context. openSession reads the current trigger and treats a finished marker as if no
 * trigger were set. With no trigger it creates a root session with a fresh id, after running an
 * action over any predecessors. Otherwise it opens a child of the existing trigger, and a
 * LinkedTrigger gets a linked child. A separate method turns a list into Base64 text through Java
 * serialization.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.UUID;

public final class SessionLauncher {

    public static SessionHandle openSession(String intentName) {
        SessionEncoding encoding = SessionEncodings.DEFAULT;

        ActivationContext activation = SessionRegistry.currentContext();
        SessionTrigger existingTrigger = activation.current;

        // A finished marker counts as no active trigger.
        boolean sessionStarted = false;
        if (existingTrigger == TriggerMarkers.FINISHED) {
            existingTrigger = null;
            SessionRegistry.setCurrent(activation, null);
            // The flag is true only when a finished marker was cleared here, and it is passed on
            // to the returned handle.
            sessionStarted = true;
        }

        SessionTrigger session;
        if (existingTrigger == null) {
            UUID id = IdSources.DEFAULT.nextId();
            String name = SessionNames.fromId(id);
            LinkKind upLink = LinkKinds.NONE;
            // Before a root session is built, each predecessor in the registry's list is visited
            // with PredecessorAction(1).
            PredecessorList predecessors = (PredecessorList) SessionRegistry.predecessors.get();
            if (!predecessors.isEmpty()) {
                predecessors.forEach(new PredecessorAction(1));
            }
            session = new RootSession(id, name, intentName, encoding, upLink, activation);
        } else {
            // LinkedTrigger is tested first because it takes the extra boolean argument, which is
            // passed here as false.
            if (existingTrigger instanceof LinkedTrigger) {
                session = ((LinkedTrigger) existingTrigger).openLinkedChild(intentName, encoding, false, activation);
            } else {
                session = existingTrigger.openChild(intentName, encoding, activation);
            }
        }

        // Setting the new session as current for this activation means a later call that reads the
        // current trigger nests under it instead of starting a new root.
        SessionRegistry.setCurrent(activation, session);

        return new SessionHandle(session, sessionStarted);
    }

    public String serialize(List list) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(list);
        // ObjectOutputStream buffers block data, so it is flushed before the byte array is read;
        // without the flush the encoded bytes could be cut short.
        objectOutputStream.flush();
        // Base64.DEFAULT pads and wraps lines. Every list element must be Serializable, or
        // writeObject throws.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }
}
