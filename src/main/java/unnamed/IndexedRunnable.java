/*
 * Runs one action chosen by kind on target with value; any kind other than 8 makes run do nothing.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public IndexedRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Kind 8 is the only one used: it sets the crash reporter's user id.
        if (kind == 8) {
            ((CrashCore) target).userId = (String) value;
        }
    }
}
