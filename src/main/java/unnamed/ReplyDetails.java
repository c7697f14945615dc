/*
 * An empty type; CrashlyticsChannelTest uses an instance as a reply value.
 */
package unnamed;

public final class ReplyDetails {}
