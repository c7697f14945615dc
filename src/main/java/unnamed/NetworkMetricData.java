/*
 * Holds one HTTP metric's URL and method, fixed at construction, plus a start time in microseconds
 * that is set afterwards.
 */
package unnamed;

public final class NetworkMetricData {

    public final String url;
    public final String method;
    public long startTimeMicros;

    public NetworkMetricData(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public void setStartTime(long micros) {
        startTimeMicros = micros;
    }
}
