/*
 * One shared holder of the process state, which reads BACKGROUND until set.
 */
package unnamed;

public final class AppStateTracker {

    private static final AppStateTracker instance = new AppStateTracker();

    public volatile AppProcessState state = AppProcessState.BACKGROUND;

    public static AppStateTracker getInstance() {
        return instance;
    }
}
