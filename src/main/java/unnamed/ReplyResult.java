/*
 * The Outcome subtype that reply functions receive, holding either a value or an OutcomeFailure.
 */
package unnamed;

public final class ReplyResult extends Outcome {

    public ReplyResult(Object value) {
        super(value);
    }
}
