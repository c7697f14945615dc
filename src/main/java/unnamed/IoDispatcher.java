/*
 * A singleton dispatcher that hands every block to the shared DefaultScheduling scheduler, passing
 * true as its second argument, and that applies a parallelism limit only when the limit is below
 * the scheduler's maximum pool size.
 */
package unnamed;

public final class IoDispatcher  extends CoroutineDispatcherBase{

    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        DefaultScheduling.INSTANCE.scheduler.dispatch(block, true);
    }

    @Override
    public final CoroutineDispatcherBase limitedParallelism(int parallelism) {
        ParallelismChecks.check(parallelism);

        // A limit at or above SchedulerSettings.maxPoolSize could never bind, so the same
        // dispatcher is returned; a smaller limit goes to the base implementation.
        return parallelism >= SchedulerSettings.maxPoolSize ? this:super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
