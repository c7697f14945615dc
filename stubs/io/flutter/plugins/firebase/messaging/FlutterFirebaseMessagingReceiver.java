// Stand-in for the Flutter messaging plug-in's receiver of push-message broadcasts.
package io.flutter.plugins.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PushMessage;
import unnamed.TaskRunner;

public class FlutterFirebaseMessagingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessage message = new PushMessage(intent.getExtras());
        PendingResult result = goAsync();
        new Thread(new TaskRunner(message, context, result, 8)).start();
    }
}
