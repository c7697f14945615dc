/*
 * When reset, records the current wall-clock time in microseconds, at millisecond precision.
 */
package unnamed;

public final class StopTimer {

    public long startMicros;

    public void reset() {
        startMicros = System.currentTimeMillis() * 1000;
    }
}
