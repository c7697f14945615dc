/*
 * Holds the analytics user id and a queue of logged events, and runs submitted actions in order on
 * one daemon thread.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics SDK's client: actions run one at a time on its own thread. */
public final class AnalyticsClient {

    /**
     * Daemon, so this thread alone never keeps the JVM running.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "analytics");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Volatile so a value set on one thread is seen by the worker and others.
     */
    public volatile String userId;
    /** Events waiting for upload, each a Bundle with "origin", "name" and "params". */
    public final ConcurrentLinkedQueue<Bundle> pending = new ConcurrentLinkedQueue<>();

    public void execute(Runnable action) {
        worker.execute(action);
    }

    public void logEvent(String origin, String name, Bundle params) {
        // Runs on the caller's thread, not the worker; the concurrent queue lets many threads add
        // at once.
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params);
        pending.add(event);
    }
}
