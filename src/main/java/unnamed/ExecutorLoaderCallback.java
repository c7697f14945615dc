/*
 * Wraps another callback so the load's executor is shut down after whichever result arrives.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes each result on, then shuts down the executor that the load ran on.
 */
public final class ExecutorLoaderCallback extends LoaderCallback {

    private final LoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public ExecutorLoaderCallback(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object font) {
        try {
            callback.onLoaded(font);
        } finally {
            // In finally, so the executor shuts down even if the wrapped callback throws; shutdown
            // lets queued work finish but takes no new tasks.
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
