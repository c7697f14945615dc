/*
 * Binds Firebase Analytics to a context and sets the user id off the caller's thread, returning a
 * future for the outcome.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ForkJoinPool;

/** The Flutter engine's analytics plug-in. */
public final class AnalyticsPlugin {

    public FirebaseAnalytics analytics;

    public void attach(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public CompletionSource setUserId(String id) {
        CompletionSource completion = new CompletionSource();
        // Runs on the shared common pool, so two calls may run together or out of order.
        ForkJoinPool.commonPool().execute(new TaskRunner(this, id, completion, 5));
        return completion;
    }
}
