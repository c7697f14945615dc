/*
 * A mutable record filled through static setters, which MetricBuilder copies when it must change
 * after being built.
 */
package unnamed;

/**
 * One record for upload: a gauge, trace or network payload and the app state.
 */
public final class MetricRecord implements Cloneable {

    public GaugeMetricData gaugeMetric;
    public TraceMetricData traceMetric;
    public NetworkMetricData networkRequestMetric;
    public AppProcessState appState;

    public static MetricBuilder newBuilder() {
        return new MetricBuilder();
    }

    public static void setGaugeMetric(MetricRecord record, GaugeMetricData metric) {
        record.gaugeMetric = metric;
    }

    public static void setTraceMetric(MetricRecord record, TraceMetricData metric) {
        record.traceMetric = metric;
    }

    public static void setNetworkRequestMetric(MetricRecord record, NetworkMetricData metric) {
        record.networkRequestMetric = metric;
    }

    /**
     * A shallow clone: the copy shares the gauge, trace and network objects with the original;
     * Cloneable is implemented, so the catch never runs.
     */
    MetricRecord copy() {
        try {
            return (MetricRecord) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
