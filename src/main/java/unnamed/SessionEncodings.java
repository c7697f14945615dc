/*
 * Holds the default SessionEncoding instance as a shared constant.
 */
package unnamed;

public final class SessionEncodings {

    public static final SessionEncoding DEFAULT = new SessionEncoding();
}
