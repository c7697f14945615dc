/*
 * The pool size is at least 64, and larger only on machines with more processors.
 */
package unnamed;

public final class SchedulerSettings {

    /** Threads of the shared pool. */
    public static final int maxPoolSize = Math.max(64, Runtime.getRuntime().availableProcessors());
}
