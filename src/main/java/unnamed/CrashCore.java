/*
 * Shared by the crash tasks; the log list copies on write, so it can be read while tasks add
 * lines, and userId is volatile for cross-thread reads.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The crash reporter's state: its start time, its worker, the user id and the log lines.
 */
public final class CrashCore {

    public final long startTime = System.currentTimeMillis();
    public final CrashWorkers workers = new CrashWorkers();
    public volatile String userId;
    public final List<String> log = new CopyOnWriteArrayList<>();
}
