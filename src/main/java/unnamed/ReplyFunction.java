/*
 * A one-argument function; ResultCallback instances are driven through invoke.
 */
package unnamed;

public interface ReplyFunction extends FunctionBase {
    Object invoke(Object input);
}
