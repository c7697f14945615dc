/*
 * An immutable holder for a performance session's string id.
 */
package unnamed;

/**
 * A performance session, known by its id.
 */
public final class SessionInfo {

    public final String id;

    public SessionInfo(String id) {
        this.id = id;
    }
}
