/*
 * A shared marker object with no state, reached through INSTANCE.
 */
package unnamed;

public final class NoValue {

    public static final NoValue INSTANCE = new NoValue();
}
