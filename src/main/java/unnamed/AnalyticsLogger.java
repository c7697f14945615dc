/*
 * A single entry point for passing an analytics event on.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsLogger {

    void logEvent(String origin, String name, Bundle params);
}
