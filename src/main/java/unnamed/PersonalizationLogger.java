/*
 * Keeps a lazily provided analytics logger together with a map of each key's last logged choice.
 * Each logArmActive call is handed to the given executor as a TaskRunner over this logger, the key
 * and the snapshot.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executor;

/** Logs which personalization choice each config key was served. */
public final class PersonalizationLogger {

    /** The logger's provider and the map of key to last logged choiceId. */
    public final DataPair state;
    private final Executor executor;

    public PersonalizationLogger(LazyProvider logger, Executor executor) {
        this.state = new DataPair(logger, new HashMap());
        this.executor = executor;
    }

    public void logArmActive(String key, ConfigSnapshot snapshot) {
        // AnalyticsTest passes a direct executor, so in that test the logging is complete before
        // this returns.
        executor.execute(new TaskRunner(this, key, snapshot, 0));
    }
}
