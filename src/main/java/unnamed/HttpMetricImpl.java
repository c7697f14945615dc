/*
 * Pairs a StopTimer with a NetworkMetricData built from the request's url and method.
 */
package unnamed;

/**
 * One HTTP request being measured.
 */
public final class HttpMetricImpl {

    public final StopTimer timer;
    public final NetworkMetricData builder;

    public HttpMetricImpl(String url, String method, MetricTransport transport, StopTimer timer) {
        this.timer = timer;
        this.builder = new NetworkMetricData(url, method);
    }
}
