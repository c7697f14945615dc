/*
 * Holds the shared NONE link kind.
 */
package unnamed;

public final class LinkKinds {

    public static final LinkKind NONE = new LinkKind();
}
