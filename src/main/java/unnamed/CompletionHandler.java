/*
 * A callback given a Throwable cause through invoke.
 */
package unnamed;

public interface CompletionHandler {
    void invoke(Throwable cause);
}
