/*
 * A Runnable that sends success to a CallResult with the stored Serializable value, which may be
 * null.
 */
package unnamed;

import java.io.Serializable;

public final class ValueRunnable implements Runnable {

    public final CallResult result;
    public final Serializable value;

    public ValueRunnable(int kind, CallResult result, Serializable value) {
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
