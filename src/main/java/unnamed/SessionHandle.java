/*
 * Pairs a session with the sessionStarted flag; both are fixed at construction.
 */
package unnamed;

public final class SessionHandle {

    public final SessionTrigger session;
    public final boolean sessionStarted;

    public SessionHandle(SessionTrigger session, boolean sessionStarted) {
        this.session = session;
        this.sessionStarted = sessionStarted;
    }
}
