/*
 * Checks emoji font loading and the end of a fragment transition under Robolectric. load runs
 * EmojiInitTask with a callback that completes a future with either the font or the failure
 * message and records the thread it ran on. It then requires that thread to have ended. The first
 * test expects failure with no provider, then registers a system font provider for the emoji-font
 * action and expects the stub font's bytes. The second test fades out a view that is being removed
 * and checks that the end of the animation detaches it and empties the operation's effects.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import fontprovider.FontProvider;
import java.nio.file.*;
import java.time.Duration;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Emoji font loading (TaskRunner 3) and the end of a fragment transition (TaskRunner 1). */
@RunWith(RobolectricTestRunner.class)
public class EmojiAndTransitionTest {

    private Object load(Context context) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        // The delivering thread is captured so the test can join it and prove it does not linger.
        Thread[] thread = new Thread[1];
        new EmojiInitTask(context).load(new LoaderCallback() {
            public void onLoaded(Object font) {
                done(font);
            }

            public void onFailed(Throwable throwable) {
                done(throwable.getMessage());
            }

            void done(Object value) {
                thread[0] = Thread.currentThread();
                result.complete(value);
            }
        });
        Object value = result.get(10, TimeUnit.SECONDS);
        // join returns after at most 5 seconds; isAlive then confirms the thread really ended
        // rather than timing out.
        thread[0].join(5000);
        assertFalse(thread[0].isAlive());
        return value;
    }

    @Test
    public void loadsTheProvidersFontOrFailsWithoutOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("EmojiCompat font provider not available on this device.", load(context));

        ProviderInfo info = new ProviderInfo();
        info.authority = "com.example.fonts";
        info.name = FontProvider.class.getName();
        info.packageName = "com.example.fontapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The provider's app is flagged as a system app, alongside the resolve entry added below
        // for the emoji-font action.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ResolveInfo resolve = new ResolveInfo();
        resolve.providerInfo = info;
        shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), resolve);
        // Creates the provider with this info, so queries under its authority reach it.
        Robolectric.buildContentProvider(FontProvider.class).create(info);
        // The loaded result must equal the stub font file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/fontprovider/emoji.ttf")), (byte[]) load(context));
    }

    @Test
    public void animationEndEndsTheTransitionAndCompletesTheEffect() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        View view = new View(activity);
        container.addView(view);
        EffectOperation operation = new EffectOperation(new ScreenFragment(null));
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(100);
        animation.setAnimationListener(new TransitionEffect(new TransitionSpec(operation, false), container, view));
        view.startAnimation(animation);
        // startViewTransition keeps the view attached after removeView until the transition ends,
        // which the next assertion checks.
        container.startViewTransition(view);
        container.removeView(view);
        assertTrue(view.isAttachedToWindow());
        // The effect registered itself in its constructor, and it stays registered until the end
        // of the animation is handled.
        assertFalse(operation.effects.isEmpty());

        // Advancing one second runs the 100 ms animation to its end and then runs the TaskRunner
        // posted at that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view.isAttachedToWindow());
        assertTrue(operation.effects.isEmpty());
    }
}
