/*
 * Queues user-id and log calls as TaskRunner tasks on one static daemon thread, and replies to
 * failures through a ReplyFunction.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The crash-reporting plug-in's calls from the Flutter engine. Calls run one at a time in order.
 */
public final class CrashlyticsChannel {

    /**
     * Static, so calls from every channel instance share one queue and keep their order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "crashlytics-channel");
        thread.setDaemon(true);
        return thread;
    });

    public void setUserIdentifier(String identifier, ResultSink reply) {
        executor.execute(new TaskRunner(identifier, new ResultCallback(reply, 0), null, 6));
    }

    public void log(String message, ResultSink reply) {
        executor.execute(new TaskRunner(message, new ResultCallback(reply, 0), null, 7));
    }

    public static void reportError(ReplyFunction reply, Exception e) {
        // Runs on the caller's thread; the exception is wrapped as an OutcomeFailure inside a
        // ReplyResult.
        reply.invoke(new ReplyResult(new OutcomeFailure(e)));
    }
}
