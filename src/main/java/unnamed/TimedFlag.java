/*
 * Holds a mutable enabled flag and a long timestamp, with no behaviour of its own.
 */
package unnamed;

public final class TimedFlag {

    public boolean enabled;
    public long timestamp;

}
