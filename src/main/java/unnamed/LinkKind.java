/*
 * A stateless marker, compared by identity.
 */
package unnamed;

public final class LinkKind {
}
