/*
 * Holds a sentinel session whose fields are all null.
 */
package unnamed;

public final class TriggerMarkers {

    /** Put as the current session once a session has finished. */
    public static final SessionTrigger FINISHED = new SessionTrigger(null, null, null, null);
}
