/*
 * An exception carrying an error code beside its message, which also goes to Exception.
 */
package unnamed;

public final class ApiError extends Exception {

    public final String code;
    public final String message;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
