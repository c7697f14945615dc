/*
 * Exercises the performance channel, which gives each new trace and HTTP metric a numeric handle
 * from its own static counter and keeps the object in a static list at that index. It also covers
 * the metric transport's upload queue and the perf session manager. Results come back through a
 * ResultSink callback, and reply catches the first one on a blocking queue. Counters, lists and
 * singletons are static and shared by every test, so each test reads the current counter first
 * instead of assuming it starts at zero.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.firebase.perf.session.SessionManager;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Performance traces, HTTP metrics, their dispatch and the perf session. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    private final PerformanceChannel channel = new PerformanceChannel();

    private static List reply(Consumer<ResultSink> call) throws Exception {
        BlockingQueue<Object> q = new LinkedBlockingQueue<>();
        call.accept(q::add);
        // Waits ten seconds at most; on timeout poll gives null, which the caller's assertEquals
        // then reports as a mismatch.
        return (List) q.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void startTraceKeepsTracesUnderCountingHandles() throws Exception {
        long id = PerformanceChannel.nextTraceId;
        assertEquals(List.of(id), reply(r -> channel.startTrace("load", r)));
        assertEquals(List.of(id + 1), reply(r -> channel.startTrace("draw", r)));
        assertEquals("load", PerformanceChannel.traces.get((int) id).name);
        assertTrue(PerformanceChannel.traces.get((int) id + 1).startMicros > 0);
    }

    @Test
    public void newHttpMetricAndMissingMethod() throws Exception {
        long id = PerformanceChannel.nextHttpMetricId;
        // Moving the trace counter by five still leaves the reply at the old nextHttpMetricId,
        // which shows the two counters are separate.
        PerformanceChannel.nextTraceId += 5;
        assertEquals(List.of(id), reply(r -> channel.newHttpMetric(
                new HttpMetricRequest("http://a/b", HttpMetricRequest.Method.PATCH), r)));
        NetworkMetricData data = PerformanceChannel.httpMetrics.get((int) id).builder;
        assertEquals("http://a/b", data.url);
        assertEquals("PATCH", data.method);
        assertTrue(data.startTimeMicros > 0);
        // A null method makes newHttpMetric reply with a three-element error list led by the
        // exception's simple name; the counter ends at id + 1, so the failed call took no handle.
        List error = reply(r -> channel.newHttpMetric(new HttpMetricRequest("u", null), r));
        assertEquals(3, error.size());
        assertEquals("NullPointerException", error.get(0));
        assertEquals(id + 1, PerformanceChannel.nextHttpMetricId);
    }

    @Test
    public void logQueuesRecordsWithPayloadAndState() throws Exception {
        MetricTransport t = MetricTransport.instance;
        GaugeMetricData g = new GaugeMetricData();
        TraceMetricData tr = new TraceMetricData();
        NetworkMetricData n = new NetworkMetricData("u", "GET");
        t.log(g, AppProcessState.FOREGROUND);
        t.log(tr, AppProcessState.BACKGROUND);
        t.log(n, AppProcessState.FOREGROUND);
        // Records leave uploads in call order, each holding the very metric object in the field
        // for its kind, with the state passed alongside it.
        MetricRecord a = t.uploads.poll(10, TimeUnit.SECONDS);
        MetricRecord b = t.uploads.poll(10, TimeUnit.SECONDS);
        MetricRecord c = t.uploads.poll(10, TimeUnit.SECONDS);
        assertSame(g, a.gaugeMetric);
        assertEquals(AppProcessState.FOREGROUND, a.appState);
        assertSame(tr, b.traceMetric);
        assertEquals(AppProcessState.BACKGROUND, b.appState);
        assertSame(n, c.networkRequestMetric);
        assertEquals(AppProcessState.FOREGROUND, c.appState);
    }

    @Test
    public void setApplicationContextStartsANewSession() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager manager = SessionManager.getInstance();
        manager.setApplicationContext(context);
        SessionInfo first = manager.session;
        // A second call with the same context still starts a session with a new random id.
        manager.setApplicationContext(context);
        assertSame(context, manager.context);
        assertNotEquals(first.id, manager.session.id);
    }
}
