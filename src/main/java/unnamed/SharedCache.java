/*
 * A bounded store of recent push messages, keyed by message id. storeMessage puts a message under
 * its id. LinkedHashMap's removeEldestEntry hook then evicts the oldest entry once the size
 * exceeds capacity.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** An insertion-ordered map that drops its oldest entry once it holds more than capacity. */
public final class SharedCache extends LinkedHashMap {

    private static SharedCache instance;
    private final int capacity;

    public SharedCache(int capacity) {
        this.capacity = capacity;
    }

    /** The app's store of recent push messages. */
    public static synchronized SharedCache getInstance() {
        if (instance == null) {
            // The store is created on first use with room for 100 messages; synchronized makes
            // concurrent first calls share one instance.
            instance = new SharedCache(100);
        }
        return instance;
    }

    /** Keeps the message under its id; older senders use "message_id". */
    public synchronized void storeMessage(PushMessage message) {
        Bundle bundle = message.bundle;
        String id = bundle.getString("google.message_id");
        // With neither id present the key is null, which LinkedHashMap accepts, so messages
        // without an id replace one another.
        put(id != null ? id : bundle.getString("message_id"), message);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // This is checked after each insertion. With capacity 100, the 101st distinct key evicts
        // the first one; re-putting an existing key keeps its place in the order.
        return size() > capacity;
    }
}
