/*
 * Nothing but the current time is exposed, and the constructor keeps no state.
 */
package unnamed;

/**
 * The clock a trace reads, in microseconds of wall-clock time.
 */
public final class ValueClock {

    /** kind picks one of several merged classes; only the clock (16) is used. */
    public ValueClock(int kind) {
    }

    /**
     * This is wall-clock milliseconds times 1000, so 1234 ms reads as 1234000 and values always
     * end in three zeros.
     */
    public long nowMicros() {
        return System.currentTimeMillis() * 1000;
    }
}
