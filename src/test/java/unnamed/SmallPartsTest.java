/*
 * Tests several small runtime parts, one test each. It covers how openSession chooses a root or a
 * child session from the activation context, and Base64 Java serialization. It also covers the IO
 * dispatcher and its limited-parallelism views, a cancel handler that must fire once under
 * contention, the copying of locale lists between configurations, and the equality and text of
 * class-pair keys. Most of these talk to process-wide singletons such as the activation context,
 * IoDispatcher and the default LocaleList.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static unnamed.ConfigurationLocaleHelper.*;
import static unnamed.SessionLauncher.openSession;

import android.content.res.Configuration;
import android.os.LocaleList;
import android.util.Base64;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sessions, the IO dispatcher, the cancel handler, locales and component keys. */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void openSessionRootThenChildThenRootAfterFinished() {
        // The context starts with nothing current, so the first session opened is a root.
        ActivationContext a = SessionRegistry.currentContext();
        assertNull(a.current);
        SessionHandle root = openSession("a");
        assertTrue(root.session instanceof RootSession);
        // A root's name is its id as text, whatever name was passed, and sessionStarted stays
        // false for it.
        assertEquals(root.session.id.toString(), root.session.name);
        assertFalse(root.sessionStarted);
        // With a session current, the next one becomes its child and replaces it as current.
        SessionHandle child = openSession("b");
        assertSame(root.session, child.session.parent);
        assertSame(child.session, a.current);
        // Marking the context FINISHED makes the next openSession start a parentless session, now
        // with sessionStarted true, and make it current.
        a.current = TriggerMarkers.FINISHED;
        SessionHandle next = openSession("c");
        assertNull(next.session.parent);
        assertTrue(next.sessionStarted);
        assertSame(next.session, a.current);
    }

    @Test
    public void serializeRoundTripsAndRejectsNonSerializable() throws Exception {
        List<Object> list = Arrays.asList("a", 1, 2L);
        // serialize gives Base64 text of Java-serialized bytes; reading them back must give an
        // equal list, with the Integer and the Long still told apart.
        byte[] bytes = Base64.decode(new SessionLauncher().serialize(list), Base64.DEFAULT);
        assertEquals(list, new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject());
        // A non-serializable element makes the whole call throw instead of being skipped.
        assertThrows(NotSerializableException.class,
                () -> new SessionLauncher().serialize(Arrays.asList(new Object())));
    }

    @Test
    public void ioDispatchRunsOffThreadAndLimitsParallelism() throws Exception {
        IoDispatcher io = IoDispatcher.INSTANCE;
        FutureTask<Thread> where = new FutureTask<>(Thread::currentThread);
        // A null context is accepted; the task must run on a thread other than the caller's.
        io.dispatch(null, where);
        assertNotSame(Thread.currentThread(), where.get(5, SECONDS));
        // Asking for the full pool size returns the dispatcher itself, and zero is rejected.
        assertSame(io, io.limitedParallelism(SchedulerSettings.maxPoolSize));
        assertThrows(IllegalArgumentException.class, () -> io.limitedParallelism(0));
        CoroutineDispatcherBase view = io.limitedParallelism(2);
        AtomicInteger now = new AtomicInteger(), max = new AtomicInteger();
        // Twenty tasks block on the gate. entered waits until two are inside, then the gate opens.
        // max records the peak, which must be exactly 2: a limit of 1 would hang entered, and a
        // larger one would raise max.
        CountDownLatch entered = new CountDownLatch(2), done = new CountDownLatch(20);
        CompletableFuture<Void> gate = new CompletableFuture<>();
        for (int i = 0; i < 20; i++) {
            view.dispatch(null, () -> {
                max.accumulateAndGet(now.incrementAndGet(), Math::max);
                entered.countDown();
                gate.join();
                now.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(entered.await(5, SECONDS));
        gate.complete(null);
        assertTrue(done.await(10, SECONDS));
        assertEquals(2, max.get());
    }

    @Test
    public void cancelReachesCallbackOnce() throws Exception {
        List<Throwable> seen = Collections.synchronizedList(new ArrayList<>());
        // Eight threads meet at the latch so that they call invoke at nearly the same moment; the
        // callback must still see the cause once.
        OnceCancelHandler handler = new OnceCancelHandler(seen::add);
        Throwable cause = new CancellationException();
        ExecutorService pool = Executors.newFixedThreadPool(8);
        CountDownLatch ready = new CountDownLatch(8);
        for (Future<Object> call : pool.invokeAll(Collections.nCopies(8, () -> {
            ready.countDown();
            ready.await();
            handler.invoke(cause);
            return null;
        }), 5, SECONDS)) {
            call.get();
        }
        pool.shutdown();
        assertEquals(Collections.singletonList(cause), seen);
    }

    @Test
    public void localesCopiedOnlyWhenDifferentAndKeepOrder() {
        Configuration process = config("en-US,fr"), system = config("en-US,fr"), result = config("de");
        // Process and system locales are equal, so nothing is copied and result keeps de.
        updateLocales(process, system, result);
        assertEquals("de", result.getLocales().toLanguageTags());
        // Once the system list differs, result gets the system list with its order kept.
        system = config("fr,en-US");
        updateLocales(process, system, result);
        LocaleSet set = getLocaleCompat(result);
        assertEquals("fr,en-US", set.impl.localeList.toLanguageTags());
        setLocales(process, set);
        assertEquals(system.getLocales(), process.getLocales());
        LocaleList old = LocaleList.getDefault();
        // This changes the process-wide default, so the old list is put back afterwards for later
        // tests.
        setDefaultLocales(set);
        assertEquals(system.getLocales(), LocaleList.getDefault());
        LocaleList.setDefault(old);
    }

    private static Configuration config(String tags) {
        Configuration c = new Configuration();
        c.setLocales(LocaleList.forLanguageTags(tags));
        return c;
    }

    @Test
    public void classPairKeys() {
        // Keys from the same class are equal with equal hashes; a first argument naming an
        // annotation class gives a different key, printed with an @ prefix.
        ClassPair plain = ClassPair.of(String.class), same = ClassPair.of(String.class);
        ClassPair marked = new ClassPair(Deprecated.class, String.class);
        assertEquals(plain, same);
        assertEquals(plain.hashCode(), same.hashCode());
        assertNotEquals(plain, marked);
        assertEquals("java.lang.String", plain.toString());
        assertEquals("@java.lang.Deprecated java.lang.String", marked.toString());
    }
}
