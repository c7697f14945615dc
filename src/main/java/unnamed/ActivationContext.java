/*
 * A plain mutable holder with no locking; current starts null.
 */
package unnamed;

/** The session that is current on one thread. */
public final class ActivationContext {

    public SessionTrigger current;
}
