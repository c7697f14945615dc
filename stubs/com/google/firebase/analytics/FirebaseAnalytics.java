// Stand-in for the Firebase Analytics SDK's entry point: one instance per process, holding its client.
package com.google.firebase.analytics;

import android.content.Context;

import unnamed.AnalyticsClient;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    public final AnalyticsClient a = new AnalyticsClient();

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, unlike the SDK, which initializes from it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
