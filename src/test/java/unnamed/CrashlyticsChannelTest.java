/*
 * Drives the crash-reporting channel with a sink that completes a future, then checks the state of
 * the shared CrashCore. A separate test runs every ResultCallback kind against one success and
 * three error types, checking the exact lists each one sends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crash-reporting channel as the Flutter engine calls it, and ResultCallback's replies. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsChannelTest {

    /**
     * This is the reply shape for calls that return nothing: a one-element list holding null, as
     * ReplyWrapper.wrap(null) builds it.
     */
    private static final List<Object> NULL = Collections.singletonList(null);
    private final CrashlyticsChannel channel = new CrashlyticsChannel();
    private final CrashCore core = CrashlyticsAccess.getInstance().core;

    private Object call(Consumer<ResultSink> call) throws Exception {
        CompletableFuture<Object> reply = new CompletableFuture<>();
        call.accept(reply::complete);
        Object result = reply.get(5, TimeUnit.SECONDS);
        // Submits an empty task behind the call's work on the core's common worker and waits for
        // it, so assertions read core state after that work has had its turn.
        core.workers.common.submit(() -> { }).get(5, TimeUnit.SECONDS);
        return result;
    }

    @Test
    public void setUserIdentifier() throws Exception {
        assertEquals(NULL, call(sink -> channel.setUserIdentifier("user-7", sink)));
        assertEquals("user-7", core.userId);
    }

    @Test
    public void log() throws Exception {
        // Log lines start with the milliseconds since core.startTime, then a space and the
        // message. The parsed value must lie between the bounds read before and after the call.
        long before = System.currentTimeMillis() - core.startTime;
        assertEquals(NULL, call(sink -> channel.log("hello there", sink)));
        long after = System.currentTimeMillis() - core.startTime;
        String line = core.log.get(core.log.size() - 1);
        int space = line.indexOf(' ');
        long elapsed = Long.parseLong(line.substring(0, space));
        assertEquals("hello there", line.substring(space + 1));
        assertTrue(before <= elapsed && elapsed <= after);
    }

    @Test
    public void resultCallbackRepliesByKindFamily() {
        // One letter per kind: n replies with null, L with a long, S a string, B a boolean, A a
        // list, P a ReplyPayload and D a ReplyDetails.
        String types = "nnnnLnnnnnSnnnnAPDnnBBnnnBnLLn";
        Object[] values = {7L, "s", true, Arrays.asList(1, 2), new ReplyPayload(), new ReplyDetails()};
        Exception[] errors = {new ChannelError("c0", "m0"), new MessagingError("c1", "m1"),
                new ApiError("c2", "m2")};
        for (Exception e : errors) {
            // Every error gets an IOException cause, so the generic details string can be compared
            // exactly.
            e.initCause(new IOException("io"));
        }
        for (int kind = 0; kind < types.length(); kind++) {
            char type = types.charAt(kind);
            // The family is the index of the error type that gets its own code and message. Kinds
            // 0 to 11 use ChannelError, 12 to 17 none, 18 to 26 MessagingError and 27 to 29
            // ApiError.
            int family = kind < 12 ? 0 : kind < 18 ? -1 : kind < 27 ? 1 : 2;
            // indexOf gives -1 for n, which is clamped to slot 0. For example, kind 10 is S at
            // index 1, so its value is "s".
            Object value = values[Math.max(0, "LSBAPD".indexOf(type))];
            List<Object> sent = new ArrayList<>();
            List<Object> expected = new ArrayList<>();
            ResultCallback callback = new ResultCallback(sent::add, kind);
            callback.invoke(new ReplyResult(value));
            // A success reply wraps the value, or null for an n kind, in a one-element list.
            expected.add(Collections.singletonList(type == 'n' ? null : value));
            for (int j = 0; j < 3; j++) {
                Exception e = errors[j];
                CrashlyticsChannel.reportError(callback, e);
                // The matching family replies with code, message and null. Any other error replies
                // with its class name, its toString and a string holding the cause and the stack
                // trace, so for kind 5 a ChannelError is replied to in this generic form.
                expected.add(j == family ? Arrays.asList("c" + j, "m" + j, null)
                        : Arrays.asList(e.getClass().getSimpleName(), e.toString(),
                        "Cause: java.io.IOException: io, Stacktrace: " + Log.getStackTraceString(e)));
            }
            assertEquals("kind " + kind, expected, sent);
        }
    }
}
