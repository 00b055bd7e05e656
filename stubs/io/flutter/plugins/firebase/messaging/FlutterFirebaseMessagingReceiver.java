// Stand-in for the Firebase messaging plugin's broadcast receiver: it reads a push message from the
// intent's extras and handles it (TaskRunnable 13) while the broadcast is held open with goAsync.
package io.flutter.plugins.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tasks.TaskRunnable;

import platform.PushMessage;

public class FlutterFirebaseMessagingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        PushMessage message = new PushMessage(intent.getExtras());
        new TaskRunnable(message, context, goAsync(), 13).run();
    }
}
