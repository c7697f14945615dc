// Stand-in for the Flutter messaging plug-in's service that hands background messages to Dart
// (the Dart side is the engine's and is not rebuilt here).
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FlutterFirebaseMessagingBackgroundService extends Service {

    public static void enqueueMessageProcessing(Context context, Intent intent, boolean highPriority) {
        // Here the service is started with a highPriority extra; the plug-in enqueues job work
        // instead.
        context.startService(intent.putExtra("highPriority", highPriority));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
