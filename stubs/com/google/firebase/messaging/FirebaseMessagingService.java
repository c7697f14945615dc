// Stand-in for the Firebase Cloud Messaging SDK's service base class.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import unnamed.CompletionSource;
import unnamed.PushMessage;
import unnamed.TaskRunner;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CompletionSource completion = new CompletionSource();
        completion.thenRun(() -> stopSelf(startId));
        new Thread(new TaskRunner(this, intent, completion, 4)).start();
        return START_NOT_STICKY;
    }

    /** Passes on a copy of the extras, so the subclass never sees later changes to the intent. */
    public void handleIntent(Intent intent) {
        // Every intent reaches onMessageReceived whatever its action, unlike the SDK, which routes
        // new-token intents elsewhere.
        onMessageReceived(new PushMessage(new Bundle(intent.getExtras())));
    }

    public void onMessageReceived(PushMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
