/*
 * post may be called from any thread; posts land in order on the main thread, so the last one
 * wins.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Holds the latest foreground push message; the value is set on the main thread. */
public final class MessageLiveData {

    public static MessageLiveData instance;
    public Object value;

    public void post(Object message) {
        new Handler(Looper.getMainLooper()).post(() -> value = message);
    }
}
