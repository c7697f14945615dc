/*
 * Wraps a single daemon thread; both submit methods queue the task the same way and return its
 * Future.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One background thread that runs the crash reporter's tasks in the order they come.
 */
public final class CrashWorker {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "crashlytics-worker");
        thread.setDaemon(true);
        return thread;
    });

    public Future<?> submit(Runnable task) {
        // Per ExecutorService.submit, an exception from the task is held in the Future, not thrown
        // on the worker thread.
        return executor.submit(task);
    }

    public Future<?> submitTask(Runnable task) {
        return executor.submit(task);
    }
}
