/*
 * Appends one line to the crash log made of the elapsed time, a space and the message, so 1500 and
 * hi give 1500 hi.
 */
package unnamed;

public final class LogWriteTask implements Runnable {

    public final CrashCore core;
    public final long elapsed;
    public final String message;

    public LogWriteTask(CrashCore core, long elapsed, String message) {
        this.core = core;
        this.elapsed = elapsed;
        this.message = message;
    }

    @Override
    public void run() {
        core.log.add(elapsed + " " + message);
    }
}
