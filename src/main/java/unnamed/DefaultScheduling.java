/*
 * Provides one shared thread pool, through a singleton, for dispatched blocks.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DefaultScheduling {

    public static final DefaultScheduling INSTANCE = new DefaultScheduling();

    public final Scheduler scheduler = new Scheduler();

    /** The shared pool: up to maxPoolSize daemon threads, which end after a minute idle. */
    public static final class Scheduler extends ThreadPoolExecutor {

        Scheduler() {
            // Core and maximum are both maxPoolSize and the queue is unbounded, so a new thread
            // starts per task until maxPoolSize exist, then tasks queue and are never turned away
            // for lack of room.
            super(SchedulerSettings.maxPoolSize, SchedulerSettings.maxPoolSize, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), r -> {
                        Thread thread = new Thread(r, "shared-pool");
                        thread.setDaemon(true);
                        return thread;
                    });
            // Lets core threads time out too, so an idle pool shrinks to zero threads.
            allowCoreThreadTimeOut(true);
        }

        /** Blocking and other blocks share the one pool, so the flag changes nothing here. */
        public void dispatch(Runnable block, boolean blocking) {
            execute(block);
        }
    }
}
