/*
 * An eagerly created singleton returned by getInstance; it holds no state.
 */
package unnamed;

public final class PerformanceAccess {

    private static final PerformanceAccess instance = new PerformanceAccess();

    public static PerformanceAccess getInstance() {
        return instance;
    }
}
