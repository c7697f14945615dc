/*
 * A process-wide singleton holding one CrashCore.
 */
package unnamed;

public final class CrashlyticsAccess {

    private static final CrashlyticsAccess instance = new CrashlyticsAccess();

    public final CrashCore core = new CrashCore();

    public static CrashlyticsAccess getInstance() {
        return instance;
    }
}
