/*
 * Dispatchers run blocks for an ExecutionContext; limitedParallelism wraps one so that at most a
 * set number of its blocks run at once, the rest waiting in arrival order.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class CoroutineDispatcherBase {

    public abstract void dispatch(ExecutionContext context, Runnable block);

    public CoroutineDispatcherBase limitedParallelism(int parallelism) {
        ParallelismChecks.check(parallelism);
        return new Limited(this, parallelism);
    }

    /** Runs at most limit blocks at once through base; the others wait in a queue. */
    private static final class Limited extends CoroutineDispatcherBase {

        private final CoroutineDispatcherBase base;
        private final int limit;
        private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
        private int running;

        Limited(CoroutineDispatcherBase base, int limit) {
            this.base = base;
            this.limit = limit;
        }

        @Override
        public void dispatch(ExecutionContext context, Runnable block) {
            // The finally frees or hands on the slot even when the block throws, so a failing
            // block never shrinks the limit.
            Runnable launch = () -> base.dispatch(context, () -> {
                try {
                    block.run();
                } finally {
                    launchNext();
                }
            });
            synchronized (waiting) {
                // running never exceeds limit: with limit 2 and A and B running, C is queued here.
                if (running == limit) {
                    waiting.add(launch);
                    return;
                }
                running++;
            }
            // Called outside the lock, so base.dispatch never runs while waiting is held.
            launch.run();
        }

        /** A finished block hands its slot to the next waiting one, or frees it. */
        private void launchNext() {
            Runnable launch;
            synchronized (waiting) {
                launch = waiting.poll();
                if (launch == null) {
                    running--;
                    return;
                }
            }
            // The slot passes straight on, so running stays put: when A ends C starts and running
            // stays 2; when B ends with nothing queued it drops to 1.
            launch.run();
        }
    }
}
