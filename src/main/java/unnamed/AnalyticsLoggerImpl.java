/*
 * Forwards each event unchanged to the AnalyticsClient given at construction, which adds it to its
 * pending queue.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsLoggerImpl implements AnalyticsLogger {

    private final AnalyticsClient client;

    public AnalyticsLoggerImpl(AnalyticsClient client) {
        this.client = client;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        client.logEvent(origin, name, params);
    }
}
