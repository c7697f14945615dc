/*
 * Queues the engine's performance calls onto one daemon thread. Each call becomes a TaskRunner
 * that carries its argument and a ResultCallback wrapping the engine's reply sink. reportError
 * answers a reply function with a failed ReplyResult.
 */
package unnamed;

import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The performance plug-in's calls from the Flutter engine. One thread runs them, so the maps and
 * id counters are only touched there.
 */
public final class PerformanceChannel {

    public static final HashMap<Integer, Trace> traces = new HashMap<>();
    public static final HashMap<Integer, HttpMetricImpl> httpMetrics = new HashMap<>();
    /**
     * These are the counters for the next trace id and HTTP metric id to hand out. They are plain
     * ints with no synchronisation of their own.
     */
    public static int nextTraceId;
    public static int nextHttpMetricId;

    /**
     * The thread is a daemon, so a queued call never keeps the JVM alive at exit.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "performance-channel");
        thread.setDaemon(true);
        return thread;
    });

    public void startTrace(String name, ResultSink reply) {
        // In CrashlyticsChannelTest's table, kinds 27 and 28 pass the value through, and for an
        // ApiError they reply with its own code and message.
        executor.execute(new TaskRunner(name, new ResultCallback(reply, 27), null, 9));
    }

    public void newHttpMetric(HttpMetricRequest request, ResultSink reply) {
        executor.execute(new TaskRunner((Object) request, new ResultCallback(reply, 28), null, 10));
    }

    /**
     * Wraps e so the reply's value is an OutcomeFailure, the form that Outcome.exceptionOf
     * recognises.
     */
    public static void reportError(ReplyFunction reply, Exception e) {
        reply.invoke(new ReplyResult(new OutcomeFailure(e)));
    }
}
