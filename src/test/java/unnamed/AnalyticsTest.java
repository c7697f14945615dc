/*
 * Exercises the analytics plug-in's user-id call and PersonalizationLogger against the real client
 * taken from the analytics singleton. The client's pending queue is cleared before each test. The
 * logger gets a direct executor, so each logArmActive call finishes at once, and its events land
 * in client.pending in the order they were logged.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Bundle;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics user id and personalization logging. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Single-quoted JSON, which org.json's JSONObject accepts; V maps key k to the value blue, and
     * M gives k the choice c1.
     */
    private static final String V = "{'k':'blue'}", M = "{'k':{'choiceId':'c1'}}";
    private AnalyticsClient client;
    private PersonalizationLogger logger;

    @Before
    public void setUp() {
        client = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a;
        // Cleared because the client comes from a shared singleton, so events left by an earlier
        // test would otherwise be counted.
        client.pending.clear();
        // Runnable::run is a direct executor, so logging runs on the calling thread inside
        // logArmActive.
        logger = new PersonalizationLogger(() -> new AnalyticsLoggerImpl(client), Runnable::run);
    }

    private void log(String key, String values, String metadata) throws Exception {
        logger.logArmActive(key, new ConfigSnapshot(new JSONObject(values), new JSONObject(metadata)));
    }

    @Test
    public void setUserId() throws Exception {
        AnalyticsPlugin plugin = new AnalyticsPlugin();
        try {
            // Before attach the call's future fails, and its cause carries the
            // uninitialised-property message.
            plugin.setUserId("early").get(5, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertEquals("lateinit property analytics has not been initialized", e.getCause().getMessage());
        }
        plugin.attach(RuntimeEnvironment.getApplication());
        // After attach the future completes with null, but the user id is applied on the plug-in's
        // executor.
        assertNull(plugin.setUserId("user-7").get(5, TimeUnit.SECONDS));
        CountDownLatch ran = new CountDownLatch(1);
        // Waits for a task queued after setUserId on the same executor before checking the
        // client's user id.
        plugin.analytics.a.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("user-7", client.userId);
    }

    @Test
    public void logArmActive() throws Exception {
        // With full metadata, the first call logs an assignment with the personalization id, arm
        // index and group, then an _fpc event carrying the choice id.
        log("k", V, "{'k':{'choiceId':'c1','personalizationId':'p1','armIndex':2,'group':'g'}}");
        // The same choice c1 for key k adds no events, which is why four events appear in total
        // rather than six.
        log("k", V, M);
        // The new choice c2 is logged again; its metadata has no arm index, which the assignment
        // reports as -1.
        log("k", V, "{'k':{'choiceId':'c2'}}");
        Bundle[] events = client.pending.toArray(new Bundle[0]);
        // Two events come per logged choice, an assignment and then an _fpc, and every event has
        // origin fp.
        assertEquals(4, events.length);
        String[] names = {"personalization_assignment", "_fpc", "personalization_assignment", "_fpc"};
        for (int i = 0; i < 4; i++) {
            assertEquals("fp", events[i].getString("origin"));
            assertEquals(names[i], events[i].getString("name"));
        }
        Bundle arm = events[0].getBundle("params");
        assertEquals("k", arm.getString("arm_key"));
        assertEquals("blue", arm.getString("arm_value"));
        assertEquals("p1", arm.getString("personalization_id"));
        assertEquals(2, arm.getInt("arm_index"));
        assertEquals("g", arm.getString("group"));
        assertEquals("c1", events[1].getBundle("params").getString("_fpid"));
        assertEquals(-1, events[2].getBundle("params").getInt("arm_index"));
        assertEquals("c2", events[3].getBundle("params").getString("_fpid"));
    }

    @Test
    public void nothingIsLogged() throws Exception {
        // Each of these calls misses one requirement: no metadata for k, no value for k, a key
        // absent from both, or an empty choice id.
        log("k", V, "{}");
        log("k", "{}", M);
        log("other", V, M);
        log("k", V, "{'k':{'choiceId':''}}");
        // Finally a provider that yields null, so even complete input is dropped.
        logger = new PersonalizationLogger(() -> null, Runnable::run);
        log("k", V, M);
        assertTrue(client.pending.isEmpty());
    }
}
