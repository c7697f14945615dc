/*
 * Wraps the result of a finished call; exceptionOf unpacks an OutcomeFailure's exception and
 * returns null for any other value, including null.
 */
package unnamed;

/**
 * A finished call: its value, or an OutcomeFailure holding the exception.
 */
public class Outcome {

    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOf(Object value) {
        return value instanceof OutcomeFailure ? ((OutcomeFailure) value).exception : null;
    }
}
