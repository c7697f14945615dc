/*
 * Sends a fixed answer to a CallResult when run. Kind 0 succeeds with null, and any other kind
 * sends DEVICE_KEY_ERROR, the one error code that DeviceKeyTest expects for bad calls.
 */
package unnamed;

/** Kind 0 reports success without a value; kind 1 reports the device-key failure. */
public final class ResultRunnable implements Runnable {

    public final CallResult result;
    public final int kind;

    public ResultRunnable(CallResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            result.success(null);
        } else {
            result.error("DEVICE_KEY_ERROR", "Device key operation failed", null);
        }
    }
}
