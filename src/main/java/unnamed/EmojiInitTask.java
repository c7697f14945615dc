/*
 * Starts one font load on a fresh executor per call, passing this task, the callback and the
 * executor to a TaskRunner.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads the emoji font off the main thread.
 */
public final class EmojiInitTask {

    public final Context context;

    public EmojiInitTask(Context context) {
        this.context = context;
    }

    public void load(LoaderCallback callback) {
        // One worker thread, which ends after 15 idle seconds; the callback shuts the pool down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.execute(new TaskRunner(this, callback, executor, 3));
    }
}
