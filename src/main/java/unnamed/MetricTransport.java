/*
 * Each log call queues a TaskRunner for the metric and state on one daemon thread; dispatch stamps
 * the state on a builder's record and adds the built record to uploads.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Turns metrics into records on its own thread and queues them for upload. The upload server is
 * not part of the app, so the queue is where records end.
 */
public final class MetricTransport {

    public static final MetricTransport instance = new MetricTransport();

    public final BlockingQueue<MetricRecord> uploads = new LinkedBlockingQueue<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "metric-transport");
        thread.setDaemon(true);
        return thread;
    });

    public void log(GaugeMetricData metric, AppProcessState state) {
        // All three log methods share this one thread, so their tasks run in call order.
        executor.execute(new TaskRunner(this, metric, state, 13));
    }

    public void log(TraceMetricData metric, AppProcessState state) {
        executor.execute(new TaskRunner(this, metric, state, 14));
    }

    public void log(NetworkMetricData metric, AppProcessState state) {
        executor.execute(new TaskRunner(this, metric, state, 15));
    }

    public void dispatch(MetricBuilder builder, AppProcessState state) {
        // Must come before the write: if the builder was already built, this copies the record so
        // the one already queued keeps its old state.
        builder.ensureMutable();
        builder.instance.appState = state;
        uploads.add(builder.build());
    }
}
