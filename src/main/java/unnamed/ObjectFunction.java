/*
 * A subtype of ReplyFunction that adds no methods of its own.
 */
package unnamed;

public interface ObjectFunction extends ReplyFunction {}
