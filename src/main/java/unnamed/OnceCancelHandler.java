/*
 * Forwards a cancellation cause to its callback at most once. A compare-and-set on a volatile int
 * field decides which of several concurrent invoke calls gets to run it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCancelHandler extends CompletionNode  {

    public final CompletionHandler callback;

    public OnceCancelHandler(CompletionHandler callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isOnCancelling() {
        return true;
    }

    @Override
    public final void invoke(Throwable cause) {
        // Only the caller that moves the flag from 0 to 1 runs the callback, and every later call
        // sees 1 and does nothing.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
             callback.invoke(cause);
        }
    }

    private volatile int _invoked$volatile = 0;

    /**
     * The field name string must match the volatile int field exactly, or newUpdater throws when
     * the class is initialised.
     */
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");

}
