/*
 * A CompletionHandler that also answers isOnCancelling.
 */
package unnamed;

public abstract class CompletionNode implements CompletionHandler {

    public abstract boolean isOnCancelling();
}
