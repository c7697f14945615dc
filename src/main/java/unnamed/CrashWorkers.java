/*
 * Holds the one common CrashWorker.
 */
package unnamed;

public final class CrashWorkers {

    public final CrashWorker common = new CrashWorker();
}
