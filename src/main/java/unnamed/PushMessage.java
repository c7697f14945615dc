/*
 * Wraps the extras Bundle of a push broadcast. getNotification returns a filtered copy, and
 * writeToParcel writes the whole bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/** A push message as delivered in a broadcast's extras. */
public final class PushMessage {

    public final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The message's "gcm.n." keys, or null when it has none. */
    public Bundle getNotification() {
        // The code removes from a copy while iterating the original, so the message keeps every
        // key and the loop is never disturbed by the removals.
        Bundle notification = new Bundle(bundle);
        for (String key : bundle.keySet()) {
            if (!key.startsWith("gcm.n.")) {
                notification.remove(key);
            }
        }
        // A message with no gcm.n. key yields an empty copy, which is reported as null.
        return notification.isEmpty() ? null : notification;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }
}
