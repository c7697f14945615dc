/*
 * Replies with a result through success or with a code, message and details through error.
 */
package unnamed;

/** The Flutter engine's reply to one method call. */
public interface CallResult {

    void success(Object result);

    void error(String code, String message, Object details);
}
