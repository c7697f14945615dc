/*
 * An empty gauge payload with no fields.
 */
package unnamed;

public final class GaugeMetricData {
}
