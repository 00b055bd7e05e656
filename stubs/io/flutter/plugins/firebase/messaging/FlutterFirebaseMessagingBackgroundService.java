// Stand-in for the Firebase messaging plugin's background service: it takes push messages that
// arrive while the app is in the background. enqueueMessageProcessing enqueues the work (with whether the message came in
// at high priority) and starts the service.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class FlutterFirebaseMessagingBackgroundService extends Service {
    /** The enqueued work, oldest first. */
    public static final List<Work> queue = new ArrayList<>();

    public static void enqueueMessageProcessing(Context context, Intent intent, boolean highPriority) {
        synchronized (queue) {
            queue.add(new Work(highPriority));
        }
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final class Work {
        public final boolean highPriority;

        Work(boolean highPriority) {
            this.highPriority = highPriority;
        }
    }
}
