// Stand-in for the Firebase messaging plugin's broadcast receiver: it reads a push message from the
// intent's extras, keeps messages that carry a notification in notifications by their id, and handles the
// message (TaskRunnable 13) while the broadcast is held open with goAsync.
package io.flutter.plugins.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tasks.TaskRunnable;

import java.util.HashMap;

import platform.PushMessage;

public class FlutterFirebaseMessagingReceiver extends BroadcastReceiver {
    public static final HashMap<String, PushMessage> notifications = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        PushMessage message = new PushMessage(intent.getExtras());
        if (message.getNotification() != null) {
            notifications.put(message.data.getString("google.message_id"), message);
        }
        new TaskRunnable(message, context, goAsync(), 13).run();
    }
}
