/*
 * An empty type whose instances are passed along when sessions are opened.
 */
package unnamed;

public final class SessionEncoding {
}
