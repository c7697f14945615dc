/*
 * Drives push messages end to end under Robolectric. deliver broadcasts a message intent to the
 * app's receiver, waits until the receiver's asynchronous work has finished, and returns the next
 * service the app started, or null. The app's process state picks the route. With no process list
 * set up, the message is published to MessageLiveData and cached by message id. Once the process
 * is marked cached, the message is instead forwarded to a started service as a parcelled bundle
 * with a high-priority flag. The second test builds the messaging service directly and requires it
 * to stop itself after each intent.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.os.Process;
import com.google.firebase.messaging.FirebaseMessagingService;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowPausedLooper;

/** Push messages as Android delivers them to the receiver and the messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent deliver(String... extras) throws Exception {
        // The push action picks the receiver, and the package keeps delivery to this app alone.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage("app.laco.laco");
        // Extras come as key, value pairs; an odd-length argument list would index past the end
        // and throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Idling runs onReceive, which takes a pending result with goAsync and hands the work to
        // another thread.
        shadowOf(getMainLooper()).idle();
        ShadowBroadcastPendingResult result = Shadow.extract(shadowOf(
                shadowOf(app).getReceiversForIntent(intent).get(0)).getOriginalPendingResult());
        // The shadowed pending result completes its future once the work calls finish, so this
        // waits for the background thread; after five seconds it throws TimeoutException.
        result.getFuture().get(5, SECONDS);
        // A second idle runs anything the worker posted back to the main looper before the started
        // service is read.
        shadowOf(getMainLooper()).idle();
        // Null when nothing was started, as on the foreground route.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void foregroundBackgroundAndPriority() throws Exception {
        assertNull(deliver("google.message_id", "m1", "gcm.n.title", "Hi"));
        PushMessage shown = (PushMessage) MessageLiveData.instance.value;
        assertEquals("m1", shown.bundle.getString("google.message_id"));
        assertSame(shown, SharedCache.getInstance().get("m1"));

        RunningAppProcessInfo info = new RunningAppProcessInfo();
        info.pid = Process.myPid();
        // A cached importance for this pid makes the app count as background, so the messages from
        // here on go to the service, not to live data.
        info.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
        // Original priority high with delivered priority normal still sets the flag, so the
        // original priority decides when present.
        Intent started = deliver("google.message_id", "m2",
                "google.original_priority", "high", "google.priority", "normal");
        byte[] bytes = started.getByteArrayExtra("notification");
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        assertEquals("m2", parcel.readBundle().getString("google.message_id"));
        assertTrue(started.getBooleanExtra("highPriority", false));
        // Background messages are neither cached nor published; the live data still holds m1.
        assertFalse(SharedCache.getInstance().containsKey("m2"));
        assertSame(shown, MessageLiveData.instance.value);
        // Only priority high gives true; original normal with priority high gives false, again
        // following the original priority.
        assertTrue(deliver("google.message_id", "m3", "google.priority", "high")
                .getBooleanExtra("highPriority", false));
        assertFalse(deliver("google.message_id", "m4", "google.original_priority", "normal", "google.priority", "high")
                .getBooleanExtra("highPriority", true));
    }

    public static class Service extends FirebaseMessagingService {
        /**
         * Holds the last message that handleIntent passed on, so the test can read it after the
         * service stops.
         */
        PushMessage received;

        @Override
        public void onMessageReceived(PushMessage message) {
            received = message;
        }
    }

    private static Service start(Intent intent) {
        Service service = Robolectric.buildService(Service.class, intent).create().startCommand(0, 1).get();
        // The work runs on its own thread and stopSelf follows its completion, so the main looper
        // is polled in 50 ms slices, at most 100 times, about five seconds.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            ((ShadowPausedLooper) Shadow.extract(getMainLooper())).poll(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void messagingServiceHandlesIntentAndStopsEvenWhenItThrows() throws Exception {
        Service service = start(new Intent().putExtra("google.message_id", "s1"));
        assertEquals("s1", service.received.bundle.getString("google.message_id"));
        // With no extras nothing reaches onMessageReceived, yet the service must still stop
        // itself, so stopping does not wait on handling succeeding.
        assertNull(start(new Intent()).received);
    }
}
